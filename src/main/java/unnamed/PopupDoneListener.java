package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Done button of a multiple-choice select dialog: sends the checked items to the page.
 */
public class PopupDoneListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;

    public PopupDoneListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked indices are read and sent before the page forgets the dialog that held them.
        page.selectPopupItems(PuffinPage.accessCheckedPopupIndices(page));
        PuffinPage.setPopupDialog(page, null);
    }
}
