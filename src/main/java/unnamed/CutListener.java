package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cut button of the selection menu: cuts the page's selection and closes the menu.
 */
public class CutListener implements View.OnClickListener {
    public final PuffinPage page;

    public CutListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The cut is issued first, and the menu closes after it.
        page.cut();
        page.hideSelectionMenu(true);
    }
}
