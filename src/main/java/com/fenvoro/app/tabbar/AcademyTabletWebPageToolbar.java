/*
 * Adds a simple layout to the tablet toolbar: close and refresh buttons plus the current tab's
 * title, in place of the tab strip, add-tab button and tab list button. The mode is set in the
 * constructor from AppSettings and again on each AcademyLayoutEvent. The title follows the current
 * tab on TabRef, TabCreatedEvent and ActiveTabChangedEvent. The overridden handlers run the
 * superclass handler first. onClose and onRefresh log an analytics event and then act on the
 * current tab.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import unnamed.AppPreferences;
import unnamed.AcademyLayoutEvent;
import unnamed.ActiveTabChangedEvent;
import unnamed.Analytics;
import unnamed.AppSettings;
import unnamed.FaviconChangedEvent;
import unnamed.LoadingStateChangedEvent;
import unnamed.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabRef;
import unnamed.QueryUtils;

public class AcademyTabletWebPageToolbar extends TabletWebPageToolbar {

    public View mCloseBtn;
    public View mRefreshBtn;
    public TextView mTitleView;

    public AcademyTabletWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mCloseBtn, mRefreshBtn and mTitleView must already be bound when the superclass
        // constructor returns; otherwise setToolbarMode throws NullPointerException.
        setToolbarMode(AppSettings.settings.getAcademyLayout());
    }

    /**
     * The mode is compared with the ordinal of AppPreferences.AcademyLayout.ADVANCED; any other value
     * selects the simple layout.
     */
    public final void setToolbarMode(int mode) {
        // Because the mode is compared with an ordinal, reordering the AcademyLayout enum changes
        // which int value selects the advanced layout.
        if (mode == AppPreferences.AcademyLayout.ADVANCED.ordinal()) {
            mCloseBtn.setVisibility(View.GONE);
            mRefreshBtn.setVisibility(View.GONE);
            mAddTabBtn.setVisibility(View.VISIBLE);
            mGotoTabListButton.setVisibility(View.VISIBLE);
            mToolbarRecyclerView.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);

        } else {
            mCloseBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);

            mAddTabBtn.setVisibility(View.GONE);
            mGotoTabListButton.setVisibility(View.GONE);
            mToolbarRecyclerView.setVisibility(View.GONE);

            // The title is filled as soon as the simple layout is shown; with no current tab, the
            // title keeps its earlier text.
            Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
            if (tab != null) {
                mTitleView.setText(tab.getDisplayTitle());
            }
        }
    }


    public void onClose(View view) {
        Analytics.logEvent("TopBar_Close");
        // With no current tab, only the analytics event is logged.
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            TabManager.fromReference(tabManagerRef).closeTab(tab);
        }
    }

    public void onRefresh(View view) {
        Analytics.logEvent("TopBar_Reload");
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            tab.reload();
        }
    }

    @Subscribe
    public void onEvent(AcademyLayoutEvent event) {
        setToolbarMode(event.layout);
    }

    @Override
    @Subscribe
    public void onEvent(TabRef tabRef) {
        // The superclass refreshes the tab strip item for this tab before the title is updated.
        super.onEvent(tabRef);
        // The title is refreshed from the current tab on every TabRef event.
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            mTitleView.setText(tab.getDisplayTitle());
        }
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        // The title changes only when the created tab is already the current one; creating a
        // background tab leaves it as it was.
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (event.tab == tab) {
            mTitleView.setText(tab.getDisplayTitle());
        }
    }

    @Override
    @Subscribe
    public void onEvent(ActiveTabChangedEvent event) {
        // The superclass updates back and forward and the strip first, then the title is set from
        // the new current tab.
        super.onEvent(event);
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            mTitleView.setText(tab.getDisplayTitle());
        }
    }

    @Override
    @Subscribe
    public void onEvent(FaviconChangedEvent event) {
        // Favicon and loading changes are passed to the superclass unchanged and do not touch the
        // title.
        super.onEvent(event);
    }

    @Override
    @Subscribe
    public void onEvent(LoadingStateChangedEvent event) {
        super.onEvent(event);
    }
}
