/*
 * Phone toolbar that shows the active tab's host, or a matched search term with its tag, and keeps
 * that text current from tab events. Tab creation, tab update, active-tab changes and TabRef
 * events all run updateState, which reads the active tab through tabManagerRef and then calls
 * updateSearchTag. Orientation events move the URL bar's right edge between the add-tab button and
 * the tab list button. setTabManager shares one weak TabManager reference with the tab list button
 * and the search tag view.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.ActiveTabChangedEvent;
import unnamed.AddTabClickListener;
import unnamed.OrientationChangedEvent;
import unnamed.QueryUtils;
import unnamed.RefreshClickListener;
import unnamed.SearchEngineManager;
import unnamed.StartPageBridge;
import unnamed.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabRef;
import unnamed.TabUpdatedEvent;
import unnamed.UrlBarClickListener;
import unnamed.ViewAttributes;

public class PhoneWebPageToolbar extends WebPageToolbar {
    public int urlColor;
    public int mainTextColor;

    public TextView mWebTitleTextView;
    public View mRefreshBtn;
    public View mIncognitoView;
    public SearchTagView mSearchTagView;
    public View mUrlView;
    public FontIconView mAddTabBtn;

    /**
     * The bound views must already be set when the superclass constructor returns, because
     * mRefreshBtn is used right after; PhoneWebPageToolbar_ViewBinding assigns them. The context
     * is cast to PuffinActivity, so any other context type throws ClassCastException.
     */
    public PhoneWebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mRefreshBtn.setOnClickListener(new RefreshClickListener(this));

        PuffinActivity puffinActivity = (PuffinActivity) context;
        boolean isIncognitoMode = puffinActivity.isIncognito();
        // In incognito mode the incognito marker is shown and the add-tab icon switches to its
        // incognito text.
        mIncognitoView.setVisibility(isIncognitoMode ? View.VISIBLE : View.GONE);
        mAddTabBtn.setText(isIncognitoMode ? R.string.icon_top_add_tab_incognito : R.string.icon_top_add_tab);

        // Applies the starting orientation once; later changes arrive as OrientationChangedEvent.
        updateLayoutForOrientation(getContext().getResources().getConfiguration().orientation);

        mAddTabBtn.setOnClickListener(new AddTabClickListener(this));

        mUrlView.setOnClickListener(new UrlBarClickListener(this));

        // get color for url and other text
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, ViewAttributes.TextViewColor,
                0, 0);
        // The indexes 1 and 0 point into the ViewAttributes.TextViewColor array. The fallback
        // colours apply when the theme leaves those attributes unset.
        urlColor = a.getColor(1, getResources().getColor(R.color.puffin_default_url));
        mainTextColor = a.getColor(0, getResources().getColor(R.color.puffin_default_main_text));
        // Both colors are read before recycle, since a TypedArray must not be used after it is
        // recycled.
        a.recycle();
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        // The state is refreshed only when the created tab is the active one, but the search tag
        // is refreshed from the active tab's URL whenever that URL is set.
        Tab activeTab = QueryUtils.getActiveTab(tabManagerRef);
        if (event.tab == activeTab) {
            updateState();
        }
        if (activeTab != null && activeTab.getUrl() != null) {
            updateSearchTag(activeTab.getUrl());
        }
    }

    @Subscribe
    public void onEvent(TabRef tabRef) {
        updateState();
    }

    @Subscribe
    public void onUpdateActive(ActiveTabChangedEvent event) {
        updateState();
    }

    @Subscribe
    public void onEvent(TabUpdatedEvent event) {
        updateState();
    }

    @Subscribe
    public void onEvent(OrientationChangedEvent event) {
        updateLayoutForOrientation(event.orientation);
    }

    @Override
    public void updateState() {
        // With no active tab, the title and search tag are left unchanged.
        Tab tab = QueryUtils.getActiveTab(tabManagerRef);
        if (tab == null) {
            return;
        }

        String url = tab.getUrl();
        if (StartPageBridge.isStartPageUrl(url)) {
            mWebTitleTextView.setText(R.string.default_url);
        } else if (!QueryUtils.isNullOrEmpty(url)) {
            String displayUrl = Uri.parse(url).getHost();
            if (displayUrl == null) {
                displayUrl = url;
            }
            mWebTitleTextView.setText(displayUrl);
        }

        // Runs after the title is set, so a matched search term overwrites the host.
        updateSearchTag(url);
    }

    @Override
    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
        // All three consumers share the same weak reference, so they all read the same TabManager.
        mGotoTabListButton.setTabManager(tabManagerRef);
        mSearchTagView.setTabManager(tabManagerRef);
    }

    public final void updateLayoutForOrientation(int orientation) {
        // addRule(LEFT_OF) replaces any earlier LEFT_OF anchor, so an orientation change moves the
        // URL bar's right edge rather than stacking rules, and setLayoutParams applies the change.
        // In landscape the bar sits left of the add-tab button; otherwise that button is hidden
        // and the bar sits left of the tab list button.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mAddTabBtn.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mUrlView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.addTabBtn);
            mUrlView.setLayoutParams(layoutParams);
        } else {
            mAddTabBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mUrlView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.gotoTabListBtn);
            mUrlView.setLayoutParams(layoutParams);
        }
    }

    // show the name of the search tag, if the url can be matched with any tag.
    public final void updateSearchTag(String url) {
        // Null or empty URLs skip the engine lookup. On a match, the extracted term becomes the
        // title in the main text color and the tag view shows the engine id with the term. With no
        // match, the tag is hidden and the title switches to the URL color, keeping whatever text
        // updateState set.
        SearchEngineManager.SearchEngine searchTag = QueryUtils.isNullOrEmpty(url)
                ? null
                : SearchEngineManager.get().findEngineForUrl(url);
        if (searchTag != null) {
            String termName = SearchEngineManager.get().extractSearchTerm(url, searchTag);
            mSearchTagView.show(searchTag.id, termName);
            mWebTitleTextView.setText(termName);
            mWebTitleTextView.setTextColor(mainTextColor);
        } else {
            mSearchTagView.hide();
            mWebTitleTextView.setTextColor(urlColor);
        }
    }

    @Override
    public void onRestart() {
        mSearchTagView.refresh();
    }
}
