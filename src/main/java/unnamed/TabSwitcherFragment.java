package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * The tab switcher shown over the page (Ctrl+L, Alt+D, the tab-count button): an
 * {@link AllTabsView}. It closes itself once a tab was picked or on back.
 */
public class TabSwitcherFragment extends BaseFragment {
    public final TabManager tabManager;
    public final ActivityController activityController;
    public AllTabsView allTabsView;
    public ClientSession eventBus;

    public TabSwitcherFragment(TabManager tabManager, ActivityController activityController) {
        this.tabManager = tabManager;
        this.activityController = activityController;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_tab_switcher;
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here rather than in the constructor, since the fragment's activity is only
        // available once the view is created.
        eventBus = ClientSession.get(getActivity());
        allTabsView = new AllTabsView(getActivity(), tabManager.privateBrowsing, new WeakReference<>(tabManager));
        ((ViewGroup) view).addView(allTabsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while stopped do not close the switcher.
        eventBus.register(this);
        allTabsView.onStart();
    }

    @Override
    public void onStop() {
        // Undoes the steps of onStart in reverse order.
        allTabsView.onStop();
        eventBus.unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(TabSelectedEvent event) {
        // Picking a tab ends the switcher.
        close();
    }

    @Subscribe
    public void onEvent(AllTabsRefreshEvent event) {
        // A refresh of all tabs also ends the switcher.
        close();
    }

    @Override
    public boolean onBackPressed() {
        // Not consumed: the activity then pops the switcher off the back stack.
        return false;
    }

    /** Takes the switcher off the screen (it is the back stack entry added by showFragment). */
    public void close() {
        FragmentManager fragmentManager = getFragmentManager();
        // Skipped once the fragment is no longer added, so a late event does not pop another back
        // stack entry.
        if (fragmentManager != null && isAdded()) {
            fragmentManager.popBackStack();
        }
    }
}
