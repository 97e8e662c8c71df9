/*
 * Drives the tab switcher fragment in a Robolectric activity. Each test launches the app and adds
 * tabs until there are three, opens the switcher by the tab-count button or a key chord, and then
 * acts on its views. The fragment is found by its simple class name as tag, so a null lookup means
 * the switcher is closed. Every click is followed by AppStart.idle so posted work runs. The
 * switcher is laid out before any of its child views are looked up.
 */
package com.fenvoro.app;

import static com.fenvoro.app.AppStart.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.fenvoro.app.alltabs.BigThumbnailView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TabSwitcherFragment;

/** The tab switcher: opened by the tab-count button or keys, pick a tab, close one. */
@RunWith(RobolectricTestRunner.class)
public class TabSwitcherTest {
    /**
     * The launch starts with one tab, so two createNewTab calls give three. Idling after each call
     * lets the tab setup finish before the count is checked.
     */
    private static MultiTabActivity launchWithThreeTabs() {
        MultiTabActivity activity = AppStart.launch().get();
        activity.tabManager.createNewTab();
        AppStart.idle();
        activity.tabManager.createNewTab();
        AppStart.idle();
        assertEquals(3, activity.tabManager.getTabCount());
        return activity;
    }

    /**
     * Returns null when no fragment with that tag is attached, which the tests read as the
     * switcher being closed.
     */
    private static TabSwitcherFragment switcher(MultiTabActivity activity) {
        return (TabSwitcherFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TabSwitcherFragment.class.getSimpleName());
    }

    @Test
    public void tabButtonOpensSwitcherAndPickingATabActivatesItAndCloses() {
        MultiTabActivity activity = launchWithThreeTabs();
        TabManager tabs = activity.tabManager;
        Tab second = tabs.getTab(1);

        activity.findViewById(R.id.gotoTabListBtn).performClick();
        AppStart.idle();
        TabSwitcherFragment fragment = switcher(activity);
        assertNotNull(fragment);

        // A phone in portrait starts with one column: the deck of big thumbnails.
        BigThumbnailView deck = fragment.allTabsView.bigThumbnailView;
        assertNotNull(deck);
        // Laying out the fragment first makes the deck's task views exist before one is fetched
        // and clicked.
        layout(fragment.getView());
        deck.mDeckView.getChildViewForTask(second).performClick();
        AppStart.idle();

        assertSame(second, tabs.getActiveTab());
        // Picking a tab both activates it and removes the switcher fragment.
        assertNull(switcher(activity));
    }

    @Test
    public void ctrlLAndAltDOpenTheSwitcherAndClosingOneTabLeavesTwo() {
        MultiTabActivity activity = launchWithThreeTabs();
        // A key-down for L with both the generic and the left Ctrl meta bits set, as a left Ctrl
        // press reports them.
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_L, 0,
                KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON));
        AppStart.idle();
        TabSwitcherFragment fragment = switcher(activity);
        assertNotNull(fragment);

        // Zooming out twice leaves the deck for the grid of three columns.
        fragment.allTabsView.mScaleDownBtnBtn.performClick();
        fragment.allTabsView.mScaleDownBtnBtn.performClick();
        AppStart.idle();
        RecyclerView grid = fragment.allTabsView.mGridRecyclerView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        layout(fragment.getView());
        // Closes the tab at adapter position 0; its view holder exists only after the layout
        // above.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.closeSingleTabBtn).performClick();
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());
        // The grid's adapter follows the tab manager and drops the closed tab's item.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Back closes the switcher first, so the Alt+D check below shows that this shortcut opens
        // it anew.
        activity.onBackPressed();
        AppStart.idle();
        assertNull(switcher(activity));
        activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_D, 0,
                KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON));
        AppStart.idle();
        assertNotNull(switcher(activity));
    }
}
