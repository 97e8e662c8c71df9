/*
 * Click handler that leaves the bookmark editor by popping the most recent transaction off its
 * fragment manager's back stack.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

public class EditBookmarkBackListener implements View.OnClickListener {

	public final EditBookmarkFragment fragment;

	public EditBookmarkBackListener(EditBookmarkFragment editbookmarkfragment)
	{
		fragment = editbookmarkfragment;
	}

	public void onClick(View view) {
		fragment.getFragmentManager().popBackStack();
	}
}
