/*
 * Click handler for a NoConnectionFullView. It passes the view's context and current state to
 * FullViewActionClickListener.sendLog, and in every other state the click is ignored.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionFullView;

public class RetryClickListener implements View.OnClickListener {

	public final NoConnectionFullView noConnectionView;

	public RetryClickListener(NoConnectionFullView noConnectionView) {
		this.noConnectionView = noConnectionView;
	}

	@Override
	public void onClick(View v) {
		// Only acts while the view is in its third state.
		if (noConnectionView.mState.ordinal() == 2) {
			FullViewActionClickListener.sendLog(noConnectionView.getContext(), noConnectionView.mState);
		}
	}
}
