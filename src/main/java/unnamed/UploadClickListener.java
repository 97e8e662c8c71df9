package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

public class UploadClickListener implements View.OnClickListener {
	public final UploadProgressDialog dialog;

	public UploadClickListener(UploadProgressDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Closes the upload dialog: resumes the page in one of three ways, removes the dialog and
	 * reports that the upload modal state has ended.
	 */
	@Override
	public void onClick(View v) {
		if(UploadProgressDialog.getListener(this.dialog) != null) {
			UploadCancelListener cancelListener = (UploadCancelListener)UploadProgressDialog.getListener(this.dialog);
			// A pepper view takes priority; it is paused and cleared, and the other restore paths
			// are then skipped.
			if(PuffinPage.getPepperView(cancelListener.page) != null) {
				PuffinPage.getPepperView(cancelListener.page).pause();
				PuffinPage.setPepperView(cancelListener.page, null);
			}
			else if(!PuffinPage.isUiSuspended(cancelListener.page)) {
				PuffinPage.restorePage(cancelListener.page);
			}
			else {
				cancelListener.page.activateUi();
			}

			PuffinPage.getContainer(cancelListener.page).removeView(PuffinPage.getUploadDialog(cancelListener.page));
			PuffinPage.setUploadDialog(cancelListener.page, null);
			PuffinPage.getClient(cancelListener.page).onModalStateChanged(false, cancelListener.page, "upload");
		}
	}
}
