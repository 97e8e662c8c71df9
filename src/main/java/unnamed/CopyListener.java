package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Copy button of the selection menu: copies the page's selection and closes the menu.
 */
public class CopyListener implements View.OnClickListener {
    public final PuffinPage page;

    public CopyListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.copy();
        // The copy is issued first, while the menu and the selection are still up.
        page.hideSelectionMenu(true);
    }
}
