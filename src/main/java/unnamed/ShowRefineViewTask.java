/*
 * A Runnable that removes the page's refine view from the page's container view and then sets the
 * page's refineView field to null.
 */
package unnamed;

import android.view.ViewGroup;

import com.fenvoro.lemonade.PuffinPage;

public class ShowRefineViewTask implements Runnable {

    public final PuffinPage page;

    public ShowRefineViewTask(PuffinPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        ViewGroup pageContainer = page.mContainerView;
        pageContainer.removeView(page.refineView);
        page.refineView = null;
    }
}
