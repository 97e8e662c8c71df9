/*
 * Cut button handler for the copy/paste bar: it cuts from the find-in-page view while that view is
 * shown, otherwise from the current page.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.PuffinPage;

public class CopyPasteBarClickListener implements View.OnClickListener {
    public final MainView mainView;

    public CopyPasteBarClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        String message = "Click copy/paste bar's cut: FindInPageView.isShown=" + mainView.mFindInPageView.isShown();
        // Visibility picks the target, so the find-in-page field takes the cut ahead of the page.
        if (mainView.mFindInPageView.isShown()) {
            mainView.mFindInPageView.cutSelection();
        } else {
            PuffinPage page = QueryUtils.getCurrentPage(MainView.getTabManagerRef(mainView));
            // With no current page, the click does nothing.
            if (page != null) {
                page.cut();
            }
        }
    }
}
