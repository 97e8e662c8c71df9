package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

/**
 * Copy/paste bar "close": ends the active page's text selection; the bar then hides itself
 * through the selection state.
 */
public class DismissClickListener implements View.OnClickListener {
    public final MainView mainView;

    public DismissClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        Analytics.logEvent("CopyPaste_Dismiss");
        com.fenvoro.lemonade.PuffinPage page = MainView.getActivePageOf(mainView);
        // With no active page there is no selection to end.
        if (page != null) {
            page.dismissSelection();
        }
        // Runs either way, so the toolbar always matches the current selection state.
        mainView.updateToolbarVisibility();
    }
}
