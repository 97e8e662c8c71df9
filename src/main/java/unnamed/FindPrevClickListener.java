/*
 * Click handler for the find bar's backward button: it passes the view it was built with to the
 * static FindInPageView.searchBackward, ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.view.FindInPageView;

/**
 * The find bar's previous button: searches the keyword backwards.
 */
public class FindPrevClickListener implements View.OnClickListener {
    public final FindInPageView findInPageView;

    public FindPrevClickListener(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void onClick(View view) {
        FindInPageView.searchBackward(findInPageView);
    }
}
