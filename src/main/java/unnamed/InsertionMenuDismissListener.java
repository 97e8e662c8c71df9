/*
 * When the popup is dismissed, clears the insertion menu of the page given at construction by
 * setting it to null.
 */
package unnamed;

import android.widget.PopupWindow;

import com.fenvoro.lemonade.PuffinPage;

public class InsertionMenuDismissListener implements PopupWindow.OnDismissListener {

    public final PuffinPage page;

    public InsertionMenuDismissListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        PuffinPage.setInsertionMenu(page, null);
    }
}
