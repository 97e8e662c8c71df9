package unnamed;

import android.view.View;

import com.fenvoro.app.view.FindInPageView;

/**
 * The find bar's close button: hides the bar, which also stops the search.
 */
public class CloseFindClickListener implements View.OnClickListener {
    public final FindInPageView findInPageView;

    public CloseFindClickListener(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void onClick(View view) {
        // The event is logged on every close click, before the bar is hidden.
        Analytics.logEvent("FindInPage_Close");
        findInPageView.hide();
    }
}
