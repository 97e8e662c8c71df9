/*
 * Click handler that sends the folder chosen in a bookmark folder fragment back to that fragment's
 * target fragment, then pops the fragment off the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fenvoro.app.EditBookmarkFolderFragment;

public class FolderSelectListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderSelectListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View btn) {
        Intent intent = new Intent();
        intent.putExtra("folder_id", EditBookmarkFolderFragment.getAdapter(this.fragment).id);
        // Request code 0 and result code -1 (Activity.RESULT_OK) are delivered directly, with the
        // folder id in the "folder_id" extra.
        this.fragment.getTargetFragment().onActivityResult(0, -1, intent);
        this.fragment.getFragmentManager().popBackStack();
    }
}
