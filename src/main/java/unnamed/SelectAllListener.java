package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Select-all button of the selection menu. The menu stays, and the engine moves it to the new
 * selection.
 */
public class SelectAllListener implements View.OnClickListener {
    public final PuffinPage page;

    public SelectAllListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The menu is not hidden here, unlike the search button's.
        page.selectAll();
    }
}
