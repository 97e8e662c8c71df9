package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

/**
 * Copy/paste bar "paste": pastes the clipboard into the shown find bar, or else into the active
 * page.
 */
public class PasteBarClickListener implements View.OnClickListener {
    public final MainView mainView;

    public PasteBarClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("CopyPaste_Paste");
        // An open find bar takes the paste before the page does.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.pasteFromClipboard();
            return;
        }
        com.fenvoro.lemonade.PuffinPage page = MainView.getActivePageOf(mainView);
        // With no active page, nothing is pasted, but the event has still been logged.
        if (page != null) {
            page.syncClipboardAndPaste();
        }
    }
}
