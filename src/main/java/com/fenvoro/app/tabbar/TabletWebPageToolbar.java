/*
 * Tablet toolbar with a horizontal strip of tabs, an add-tab button, and back and forward buttons.
 * The constructor sets up the strip: layout manager, item animator, item decoration and drawing
 * order. setTabManager installs the strip's adapter. Every event handler, updateState and
 * onRestart cast getAdapter to TabletToolbarAdapter, so setTabManager must run before any of them.
 * registerListeners and unregisterListeners add and remove the same three clients.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.app.view.WrapContentLinearLayoutManager;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.ActiveTabChangedEvent;
import unnamed.AddTabClickListener;
import unnamed.BackClickListener;
import unnamed.ClientSession;
import unnamed.FaviconChangedEvent;
import unnamed.ItemOffsetDecoration;
import unnamed.LoadingStateChangedEvent;
import unnamed.NextClickListener;
import unnamed.Subscribe;
import unnamed.TabDrawingOrderCallback;
import unnamed.TabRef;
import unnamed.QueryUtils;
import unnamed.TabletToolbarAdapter;
import unnamed.TaskScheduler;

public class TabletWebPageToolbar extends WebPageToolbar {
    public FontIconView mAddTabBtn;
    public TabletToolbarRecyclerView mToolbarRecyclerView;
    public View mBackBtn;
    public View mNextBtn;

    public TabletWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mAddTabBtn.setOnClickListener(new AddTabClickListener(this));

        // The same layout manager is handed to the drawing order callback, so both work from one
        // item layout.
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mToolbarRecyclerView.setLayoutManager(layoutManager);
        mToolbarRecyclerView.setItemAnimator(new TaskScheduler());
        // The offset is the 24dp dimension negated and cut to an int; at a density of 2 that is
        // -48 pixels.
        mToolbarRecyclerView.addItemDecoration(new ItemOffsetDecoration((int) -context.getResources().getDimension(R.dimen.size_24_dp)));
        mToolbarRecyclerView.setChildDrawingOrderCallback(new TabDrawingOrderCallback(this, layoutManager));

        mBackBtn.setOnClickListener(new BackClickListener(this));
        mNextBtn.setOnClickListener(new NextClickListener(this));
    }

    @Override
    public void registerListeners() {
        eventManager.addClient(this);
        eventManager.addClient(mGotoTabListButton);
        // The strip registers with the ClientSession, not with eventManager; its TabRemovedEvent
        // handler is reached through that session.
        ClientSession.get(getContext()).addClient(mToolbarRecyclerView);
    }

    @Override
    public void unregisterListeners() {
        eventManager.removeClient(this);
        eventManager.removeClient(mGotoTabListButton);
        ClientSession.get(getContext()).removeClient(mToolbarRecyclerView);
    }

    @Override
    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        // Each call replaces the strip adapter with a new one built on the same weak reference
        // given to the tab list button.
        this.tabManagerRef = tabManagerRef;
        mGotoTabListButton.setTabManager(tabManagerRef);
        mToolbarRecyclerView.setAdapter(new TabletToolbarAdapter(tabManagerRef));
    }

    @Subscribe
    public void onEvent(FaviconChangedEvent faviconEvent) {
        final TabManager tabManager = TabManager.fromReference(tabManagerRef);
        // The favicon's tab is found by its id, and only that strip item is refreshed.
        int index = tabManager.indexOfTabId(faviconEvent.tab.tabId);
        ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).updateTab(index);
    }

    @Subscribe
    public void onEvent(TabRef event) {
        // A cleared weak reference means there is no tab to update. A negative index, from a tab
        // this manager does not hold, is skipped below.
        if(event.tabRef.get() == null) {
            return;
        }
        final TabManager tabManager = TabManager.fromReference(tabManagerRef);
        int tabIndex = tabManager.indexOfTab(event.tabRef.get());
        if (tabIndex >= 0) {
            ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).updateTab(tabIndex);
        }
    }

    @Subscribe
    public void onEvent(LoadingStateChangedEvent onLoadingStateChangedEvent) {
        Tab currentTab = QueryUtils.getCurrentTab(tabManagerRef);
        // The check uses reference identity, so loading changes in background tabs leave back and
        // forward as they are.
        if (currentTab != null && currentTab == onLoadingStateChangedEvent.tabRef.get()) {
            mBackBtn.setEnabled(currentTab.canGoBack());
            mNextBtn.setEnabled(currentTab.canGoForward());
        }
    }

    @Subscribe
    public void onEvent(ActiveTabChangedEvent event) {
        // A negative index skips the whole update, including the scroll.
        if (event.index >= 0) {
            Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
            if (tab != null) {
                mBackBtn.setEnabled(tab.canGoBack());
                mNextBtn.setEnabled(tab.canGoForward());
            }
            final TabletToolbarAdapter recyclerViewAdapter = (TabletToolbarAdapter) mToolbarRecyclerView.getAdapter();
            recyclerViewAdapter.updateTabs();
            // After the items are rebuilt, the strip scrolls to the manager's active position.
            mToolbarRecyclerView.smoothScrollToPosition(TabManager.fromReference(tabManagerRef).activePosition);
        }
    }

    @Override
    public void updateState() {
        // updateState and onRestart both rebuild every strip item.
        final TabletToolbarAdapter tabItemAdapter = (TabletToolbarAdapter) mToolbarRecyclerView.getAdapter();
        tabItemAdapter.updateTabs();
    }

    @Override
    public void onRestart() {
        ((TabletToolbarAdapter) mToolbarRecyclerView.getAdapter()).updateTabs();
    }
}
