package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

/**
 * Copy/paste bar "select all": selects all text of the find bar's keyword, or else of the page.
 */
public class SelectAllClickListener implements View.OnClickListener {
    public final MainView mainView;

    public SelectAllClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        // Logged even when nothing ends up selected.
        Analytics.logEvent("CopyPaste_SelectAll");
        // Text in the shown find bar takes the action first; otherwise it goes to the page.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.selectAllKeyword();
            return;
        }
        com.fenvoro.lemonade.PuffinPage page = MainView.getActivePageOf(mainView);
        // With the find bar hidden and no active page, the click has no effect.
        if (page != null) {
            page.selectAll();
        }
    }
}
