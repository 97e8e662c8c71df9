/*
 * Click handler that hides the find-in-page view it was built with whenever the view it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.FindInPageView;

public class FindInPageCloseListener implements View.OnClickListener {
    public final FindInPageView findInPageView;

    public FindInPageCloseListener(FindInPageView view) {
        findInPageView = view;
    }

    @Override
    public void onClick(View v) {
        findInPageView.hide();
    }
}
