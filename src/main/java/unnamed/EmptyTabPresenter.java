/*
 * Placeholder fragment: it sets up no views, returns layout resource id 0, and returns false from
 * onBackPressed, which leaves back presses unhandled.
 */
package unnamed;

import com.fenvoro.tab.TabManager;

public class EmptyTabPresenter extends BaseFragment {

    public EmptyTabPresenter(TabManager tabManager, ActivityController activityController) {

    }

    @Override
    public void setupViews() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }
}
