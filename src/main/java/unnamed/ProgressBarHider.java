/*
 * When run, sets a ContentLoadingProgressBar to GONE, so it is hidden and takes no layout space.
 */
package unnamed;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

public class ProgressBarHider implements Runnable {

	public final ContentLoadingProgressBar progressBar;

	public ProgressBarHider(ContentLoadingProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void run() {
		progressBar.setVisibility(View.GONE);
	}
}
