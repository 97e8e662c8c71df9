package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cancelling a select dialog closes the page's popup menu without a choice.
 */
public class PopupCancelListener implements DialogInterface.OnCancelListener {
    public final PuffinPage page;

    public PopupCancelListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The menu is closed first; the dialog is then forgotten, so the page holds no cancelled
        // dialog.
        page.closePopupMenu();
        PuffinPage.setPopupDialog(page, null);
    }
}
