package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

public class UploadClickListener implements View.OnClickListener {
	public final UploadProgressDialog dialog;

	public UploadClickListener(UploadProgressDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the upload dialog: cancels the upload, removes the dialog and releases the
	 * "upload" wake lock.
	 */
	@Override
	public void onClick(View v) {
		if(UploadProgressDialog.getListener(this.dialog) != null) {
			UploadCancelListener cancelListener = UploadProgressDialog.getListener(this.dialog);
			// A pepper view takes priority; it is paused and cleared, otherwise the page's own
			// upload is cancelled.
			if(PuffinPage.accessPepperView(cancelListener.page) != null) {
				PuffinPage.accessPepperView(cancelListener.page).pause();
				PuffinPage.setPepperView(cancelListener.page, null);
			}
			else {
				cancelListener.page.onFileChooserCancelled();
			}

			PuffinPage.accessContainerView(cancelListener.page).removeView(PuffinPage.accessUploadDialog(cancelListener.page));
			PuffinPage.setUploadDialog(cancelListener.page, null);
			PuffinPage.accessWakeLockController(cancelListener.page).updateWakeLock(false, cancelListener.page, "upload");
		}
	}
}
