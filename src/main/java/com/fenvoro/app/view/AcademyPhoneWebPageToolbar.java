package com.fenvoro.app.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import unnamed.AcademyLayoutEvent;
import unnamed.ActiveTabChangedEvent;
import unnamed.Analytics;
import unnamed.AppSettings;
import unnamed.AppPreferences;
import unnamed.QueryUtils;
import unnamed.StartPageBridge;
import unnamed.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabNavigationEvent;
import unnamed.TabRef;

/**
 * Adapts the phone web toolbar for the academy: the URL view is hidden, and a title, a back button
 * and a refresh button are shown. Each handler looks up the current tab from tabManagerRef through
 * QueryUtils and does nothing when there is none. Tab events refresh either the title texts or the
 * back button's enabled state. The go-to-tab-list button is visible only in the ADVANCED academy
 * layout, read from settings at construction and updated on each AcademyLayoutEvent.
 */
public class AcademyPhoneWebPageToolbar extends PhoneWebPageToolbar {
    public TextView mTitleTextView;
    public TextView mBackBtn;
    public TextView mRefreshView;

    public AcademyPhoneWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mUrlView.setVisibility(GONE);

        mTitleTextView.setVisibility(VISIBLE);
        mBackBtn.setVisibility(VISIBLE);
        mRefreshView.setVisibility(VISIBLE);

        // The layout is stored as an enum ordinal, so it is compared with ADVANCED.ordinal()
        // rather than with the enum value.
        int layout = AppSettings.settings.getAcademyLayout();
        mGotoTabListButton.setVisibility((layout == AppPreferences.AcademyLayout.ADVANCED.ordinal()) ? VISIBLE : GONE);
    }

    @Override
    public void updateState() {
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            String urlString = tab.getUrl();
            if(StartPageBridge.isStartPageUrl(urlString)) {
                mWebTitleTextView.setText(R.string.default_url);
            } else if (!QueryUtils.isSpecialUrl(urlString)) {
                Uri uri = Uri.parse(urlString);
                String host = uri.getHost();
                if (host == null) {
                    host = urlString;
                }
                mWebTitleTextView.setText(host);
            }
            // The search tag is updated for every URL, start pages and special URLs included.
            updateSearchTag(urlString);
        }

        // The tab is looked up a second time; the display title is set only when a current tab
        // exists.
        Tab t = QueryUtils.getCurrentTab(tabManagerRef);
        if (t == null)
            return;

        mTitleTextView.setText(t.getDisplayTitle());
    }

    public void onBack(View v) {
        Analytics.logEvent("TopBar_Back");
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab == null)
            return;
        // With no history left, the back button closes the whole tab through the TabManager.
        if (tab.canGoBack())
            tab.goBack();
        else
            TabManager.fromReference(tabManagerRef).closeTab(tab);
    }

    @Override
    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        // Identity comparison: only the creation of the tab that is currently active refreshes the
        // toolbar.
        if (event.tab == tab) {
            updateState();
        }
    }

    public void onRefresh(View v) {
        Analytics.logEvent("TopBar_Reload");
        Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null)
            tab.reload();
    }

    @Override
    @Subscribe
    public void onUpdateActive(ActiveTabChangedEvent activeTab) {
        updateState();
    }

    @Override
    @Subscribe
    public void onEvent(TabRef event) {
        updateState();
    }

    @Subscribe
    public void onEvent(TabNavigationEvent event) {
        final Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
        if (tab != null) {
            Tab navTab = event.tabRef.get();
            // The reference may yield null, and events for tabs other than the current one are
            // ignored.
            if (tab == navTab && navTab != null) {
                mBackBtn.setEnabled(tab.canGoBack());
            }
        }
    }

    /**
     * Subscribes to the same event type as onUpdateActive; this handler only updates the back
     * button, and only for a position of zero or above.
     */
    @Subscribe
    public void onEvent(ActiveTabChangedEvent event) {
        if (event.position >= 0) {
            final Tab tab = QueryUtils.getCurrentTab(tabManagerRef);
            if (tab != null)
                mBackBtn.setEnabled(tab.canGoBack());
        }
    }

    @Subscribe
    public void onEvent(AcademyLayoutEvent event) {
        int layout = event.layout;
        mGotoTabListButton.setVisibility((layout == AppPreferences.AcademyLayout.ADVANCED.ordinal()) ? VISIBLE : GONE);
    }
}
