/*
 * Click handler for the find bar's forward button: it passes the view it was built with to the
 * static FindInPageView.searchForward, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.FindInPageView;

/**
 * The find bar's next button: searches the keyword forwards.
 */
public class FindNextClickListener implements View.OnClickListener {
    public final FindInPageView findInPageView;

    public FindNextClickListener(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void onClick(View view) {
        FindInPageView.searchForward(findInPageView);
    }
}
