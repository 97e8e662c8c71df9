package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

/**
 * Copy/paste bar "copy": copies the find bar's or else the active page's selection to the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    public final MainView mainView;

    public CopyClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        // Logged before any check, so every tap counts, even one that copies nothing.
        Analytics.logEvent("CopyPaste_Copy");
        // Text in the shown find bar takes the action first; otherwise it goes to the page.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.copySelection();
            return;
        }
        com.fenvoro.lemonade.PuffinPage page = MainView.getActivePageOf(mainView);
        // With no active page the tap does nothing beyond the log.
        if (page != null) {
            page.copy();
        }
    }
}
