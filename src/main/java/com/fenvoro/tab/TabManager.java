/*
 * Keeps an ordered list of tabs and the index of the active one, and keeps the two consistent as
 * tabs are opened, closed, activated and saved. Each change posts events on the session event bus.
 * New tabs come through openTab, which normalizes the URL, wires this manager in as the tab's
 * observer, activates the tab and schedules a memory trim. closeTabAt detaches a tab, picks a
 * replacement when the active tab goes, and shifts activePosition down. The telemetry field is set
 * only when a Context is passed, and opening, closing and activating tabs all post through it.
 */
package com.fenvoro.tab;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ClientSession;
import rx.Completable;
import unnamed.TabHost;
import unnamed.PageView;
import unnamed.UrlResolver;
import unnamed.UrlUtils;
import unnamed.MemoryCheckTask;
import unnamed.SaveTabsTask;
import unnamed.CloseLastTabRunnable;
import unnamed.TabManagerCreator;
import unnamed.TabSessionStore;
import unnamed.MemoryTrimScheduler;
import unnamed.TabClosedEvent;
import unnamed.LogUtil;
import unnamed.TabActivatedEvent;
import unnamed.TabCreatedEvent;
import unnamed.ActiveTabChangedEvent;
import unnamed.TabRemovedEvent;
import unnamed.TabCountChangedEvent;

public class TabManager implements Tab.TabStateObserver, Tab.TabObserver, Parcelable, TabHost {
    public static final String LOGTAG = TabManager.class.getName();
    public ArrayList<Tab> tabs = new ArrayList<>();
    /**
     * Index into tabs of the active tab; -1 means none, and getTab returns null for it.
     */
    public int activePosition = -1;
    public Context mContext;
    public Handler mHandler = new Handler();
    /**
     * Checked only before posting the follow-up that runs once the last tab is closed.
     */
    public boolean mDestroyed;
    public UrlResolver urlResolver;
    public ClientSession telemetry;
    public final boolean privateBrowsing;
    public MemoryTrimScheduler trimScheduler;
    /**
     * Total PSS in kilobytes from the latest aggressive trim; MemoryCheckTask is started only when
     * this is nonzero.
     */
    public int totalPss = 0;

    // The maximum number of opened tabs allowed.
    public int maxOpenedTabCount = 0;

    /**
     * Lower bound for the maximum number of opened tabs when trimming memory.
     */
    public static int minTabLimit = 3;

    public static int defaultTabLimit = 4;

    /**
     * Memory trimming is active only when enableMemoryTrim is true, because scheduleMemoryTrim
     * does nothing while trimScheduler is null.
     */
    public TabManager(Context context, boolean privateBrowsing, boolean enableMemoryTrim, UrlResolver urlResolver) {
        mContext = context;
        this.privateBrowsing = privateBrowsing;
        this.urlResolver = urlResolver;
        if (context != null) {
            telemetry = ClientSession.get(context);
        }
        if (enableMemoryTrim) {
            trimScheduler = new MemoryTrimScheduler(this);
        }
    }

    /**
     * Events go out in this order: closed, then activated and active-changed if the closed tab was
     * active, then removed and count changed.
     */
    public void closeTabAt(final int index) {
        LogUtil.joinInt("TabManager closeTab position=", index);
        Tab tab = getTab(index);
        PuffinPage page = (tab.activeView instanceof PuffinPage) ? (PuffinPage) tab.activeView : null;
        telemetry.eventBus.post(new TabClosedEvent(index, page));
        boolean closeActive = index == activePosition;
        if (closeActive) {
            // The new active tab is picked before removal, while indices still match the old list.
            // findLeastRecentIndex returns the tab with the largest lastActiveTime other than the
            // active one, or -1 when no other tab exists.
            activePosition = findLeastRecentIndex();
        }
        // The count is taken before removal so TabCountChangedEvent carries the old and new sizes,
        // for example 4 and 3.
        int tabCount = getTabCount();
        tabs.remove(index);
        // The tab is fully detached (views, host, observers, stored session) so it no longer calls
        // back into this manager.
        tab.closeViews(true);
        tab.tabHost = null;
        tab.stateObservers.clear();
        tab.tabObservers.clear();
        TabSessionStore.get().removeTab(tab.tabId, tab.incognito);
        // Later tabs shift down one place. With four tabs, active at 1 and a replacement chosen at
        // 3, closing index 1 leaves the replacement at 2.
        if (activePosition > index) {
            activePosition--;
        }
        if (closeActive) {
            // After closing the only tab, activePosition is -1, so no tab is activated but
            // ActiveTabChangedEvent is still posted.
            Tab activeTab = getTab(activePosition);
            if (activeTab != null) {
                telemetry.eventBus.post(new TabActivatedEvent(activeTab.getUrl()));
                activeTab.setActive(true);
            }
            telemetry.eventBus.post(new ActiveTabChangedEvent(activePosition, index));
        }

        telemetry.eventBus.post(new TabRemovedEvent(index, activePosition));
        telemetry.eventBus.post(new TabCountChangedEvent(tabCount, tabCount - 1));
        scheduleMemoryTrim();

        if (getTabCount() == 0 && !mDestroyed) {
            // No tabs left: run the follow-up after a short delay.
            mHandler.postDelayed(new CloseLastTabRunnable(this), 100);
        }
    }

    /**
     * Writes the same layout as writeToParcel (count, active index, then each tab) with flags 0,
     * and hands the parcel to SaveTabsTask under the key "tab_info".
     */
    public void saveTabs() {
        LogUtil.builder("saveTabs tabCount=").append(tabs.size()).append(" mActivePosition=").append(activePosition).append(" this=").append(this).toString();
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(tabs.size());
        parcel.writeInt(activePosition);
        LogUtil.builder("writeToParcel tabCount=").append(tabs.size()).append(" mActivePosition=").append(activePosition).append(" this=").append(this).toString();
        for (int i = 0; i < tabs.size(); i++) {
            parcel.writeParcelable(tabs.get(i), 0);
        }
        new SaveTabsTask(this, "tab_info", parcel).execute();
    }

    /**
     * Returns the first tab's page whose routing id matches, skipping closed pages; despite the
     * parameter name, tab ids play no part.
     */
    public PuffinPage findPageByTabId(int routingId) {
        for (Tab tab : tabs) {
            if (tab.puffinPage != null && !tab.puffinPage.isClosed() && tab.puffinPage.getRoutingId() == routingId) {
                return tab.puffinPage;
            }
        }
        return null;
    }

    /**
     * Linear scan that gives the list position of the first tab with this id, or -1.
     */
    public int indexOfTabId(int tabId) {
        int i = 0;
        for (Tab tab : tabs) {
            if (tab.tabId == tabId) {
                return i;
            }
            i += 1;
        }
        return -1;
    }

    /**
     * Out-of-range positions, including -1, give null instead of throwing.
     */
    public Tab getTab(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position);
        }
        return null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getActiveTab() {
        return getTab(activePosition);
    }

    /**
     * Does nothing when the tab is no longer in the list.
     */
    public void closeTab(Tab tab) {
        int tabPosition = indexOfTabId(tab.tabId);
        if (tabPosition >= 0) {
            closeTabAt(tabPosition);
        }
    }

    public PageView getActivePage() {
        Tab tab = getActiveTab();
        if (tab != null) {
            return tab.activeView;
        }
        return null;
    }

    /**
     * Counts only tabs whose current view is a PuffinPage.
     */
    public int countPages() {
        int pageCount = 0;
        Iterator it = tabs.iterator();
        while (it.hasNext()) {
            if (((Tab) it.next()).activeView instanceof PuffinPage) {
                pageCount++;
            }
        }
        return pageCount;
    }

    /**
     * The position is stored without a bounds check. The old tab is deactivated before the new one
     * is activated, and the change event is posted even when no tab exists at the new position.
     */
    public void setActiveTab(final int position) {
        LogUtil.builderWithInt("TabManager setActiveTab position=",position," mActivePosition=").append(activePosition).toString();
        if (activePosition == position) {
            return;
        }
        int oldActivePosition = activePosition;
        activePosition = position;

        Tab tab = getTab(oldActivePosition);
        if (tab != null) {
            tab.setActive(false);
        }

        tab = getTab(activePosition);
        if (tab != null) {
            telemetry.eventBus.post(new TabActivatedEvent(tab.getUrl()));
            tab.setActive(true);
        }

        telemetry.eventBus.post(new ActiveTabChangedEvent(activePosition, oldActivePosition));
    }

    /**
     * Indices are only comparable while the list is unchanged. lastActiveTime values not above -1
     * are never chosen.
     */
    public final int findLeastRecentIndex() {
        // Starting at -1 means only tabs with a positive or zero lastActiveTime can win. Times
        // [100, 300, 200] with active 1 return 2.
        long tstamp = -1;
        int index = -1;

        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = tabs.get(i);
            if (tab.lastActiveTime > tstamp && i != activePosition) {
                tstamp = tab.lastActiveTime;
                index = i;
            }
        }
        return index;
    }

    /**
     * The aggressive path sets the page cap; the gentle path closes the views of every tab except
     * the active one.
     */
    public void trimMemory(boolean aggressive) {
        if (aggressive) {
            Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
            Debug.getMemoryInfo(memoryInfo);
            totalPss = memoryInfo.getTotalPss();
            // Keep about two thirds of the opened pages, but never fewer than minTabLimit.
            maxOpenedTabCount = countPages();
            // Integer division rounds down: 7 pages give max(4, 3) = 4, and 3 pages give max(2, 3)
            // = 3.
            maxOpenedTabCount = Math.max((maxOpenedTabCount * 2 / 3), minTabLimit);
            if (totalPss != 0) {
                new MemoryCheckTask(this).execute();
            }
        } else {
            for (Tab tab : tabs) {
                if (indexOfTab(tab) != activePosition) {
                    // Here aggressive is always false, so views are closed with false.
                    tab.closeViews(aggressive);
                }
            }
        }
        LogUtil.builder("TabManager trimMemory set mMaxOpenedTabCount=").append(maxOpenedTabCount).toString();
    }

    public int countTabs() {
        return tabs.size();
    }

    /**
     * The active tab is checked first, so it wins over an earlier tab with the same URL; matching
     * ignores case.
     */
    public int indexOfUrl(String url) {
        Tab activeTab = getActiveTab();
        if (activeTab != null && activeTab.getUrl().equalsIgnoreCase(url)) {
            return activePosition;
        }
        Iterator it = this.tabs.iterator();
        while (it.hasNext()) {
            Tab tab = (Tab) it.next();
            if (tab.getUrl().equalsIgnoreCase(url)) {
                return this.tabs.indexOf(tab);
            }
        }
        return -1;
    }

    public void openUrl(String url) {
        openTab(-1, url, false, true);
    }

    /**
     * The URL is normalized with search off before matching, so it is compared in the same form
     * that tabs were loaded with.
     */
    public void openUrlInAnyTab(String url) {
        LogUtil.join("openUrlInAnyTab url=", url);
        String normalizedUrl = normalizeUrl(url, false);
        LogUtil.join("normalizedUrl url=", normalizedUrl);

        int tabIndex = indexOfUrl(normalizedUrl);
        if (tabIndex == -1) {
            Tab newTab = createTab(normalizedUrl, false);
            // createTab has already made the new tab active, so the setActiveTab below returns
            // early for it.
            tabIndex = tabs.indexOf(newTab);
        }
        setActiveTab(tabIndex);
    }

    public Tab createNewTab() {
        return openTab(-1, null, false, false);
    }

    public Tab createTab(String url, boolean input) {
        return openTab(-1, url, false, input);
    }

    /**
     * Index -1 means append. With 3 tabs it becomes 3, getTab returns null, and a new tab is
     * created and activated. An existing index such as 1 instead loads the URL into tab 1.
     */
    public Tab openTab(int index, String url, boolean input, boolean external) {
        int oldTabCount;
        if (index == -1) {
            index = tabs.size();
        }
        url = normalizeUrl(url, input);
        Tab tab = getTab(index);
        if (tab == null) {
            oldTabCount = tabs.size();
            tab = new Tab(this.privateBrowsing, external);
            tab.initialize(mContext, urlResolver);
            tab.loadUrl(url);
            // Observers are attached before the tab is added and activated, so later state and tab
            // callbacks reach this manager.
            tab.stateObservers.addObserver(this);
            tab.tabObservers.addObserver(this);
            tabs.add(tab);
            setActiveTab(index);
            telemetry.eventBus.post(new TabCreatedEvent(tab));
            telemetry.eventBus.post(new TabCountChangedEvent(oldTabCount, oldTabCount + 1));
            scheduleMemoryTrim();
        } else {
            tab.loadUrl(url);
            setActiveTab(index);
        }
        return tab;
    }

    public final String normalizeUrl(String url, boolean search) {
        String destUrl;
        if (url == null) {
            destUrl = this.urlResolver.getStartUrl();
        } else {
            destUrl = LemonUtilities.fixupUrl(url);
        }

        if (search && ((!UrlUtils.isUrl(destUrl) && !LemonUtilities.isSpecialUrl(destUrl)) || url.startsWith("fenvoro://"))) {
            destUrl = this.urlResolver.resolveUrl(destUrl);
        }
        return destUrl;
    }

    public void loadUrlInActiveTab(String url, boolean search) {
        Tab tab = getActiveTab();
        if (tab != null) {
            tab.loadUrl(normalizeUrl(url, search));
        }
    }

    public final void onIdle() {

    }

    /**
     * The pending flag means repeated calls within the 10-second delay post the scheduler only
     * once.
     */
    public final void scheduleMemoryTrim() {
        MemoryTrimScheduler trimScheduler = this.trimScheduler;
        if (trimScheduler != null && !trimScheduler.pending) {
            trimScheduler.pending = true;
            trimScheduler.mHandler.postDelayed(trimScheduler, 10000);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(tabs.size());
        parcel.writeInt(activePosition);
        LogUtil.builder("writeToParcel tabCount=").append(tabs.size()).append(" mActivePosition=").append(activePosition).append(" this=").append(this).toString();
        for (int i = 0; i < tabs.size(); i++) {
            parcel.writeParcelable(tabs.get(i), flags);
        }
    }

    /**
     * Matches by reference, and only for tabs that currently have a view.
     */
    public Tab findTabByPage(PuffinPage page) {
        Iterator it = this.tabs.iterator();
        while (it.hasNext()) {
            Tab tab = (Tab) it.next();
            if ((tab.activeView != null && tab.puffinPage == page ? 1 : 0) != 0) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Rebuilds a TabManager from a parcel written by writeToParcel.
     */
    public static final Creator<TabManager> CREATOR = new TabManagerCreator();

    /**
     * Completes at once when there is no active tab or it has no view.
     */
    public Completable captureScreenshot() {
        Tab tab = this.getActiveTab();
        return tab != null && tab.activeView != null ? Completable.fromObservable(tab.takeScreenshot()) : Completable.complete();
    }

    public void onTabUpdated(Tab tab) {

    }

    /**
     * Gives null for a missing reference or a cleared referent.
     */
    public static TabManager fromReference(WeakReference<TabManager> reference) {
        if (reference != null && reference.get() != null) {
            return reference.get();
        }
        return null;
    }

    /**
     * Picks the tab with the oldest lastActiveTime before now whose view is an inactive
     * PuffinPage. Times 50, 20 and 80 pick 20. That tab's views are closed and it is removed from
     * the given list only.
     */
    public final void releaseLRUTab(ArrayList<Tab> list, boolean closePage) {
        long tstamp = System.currentTimeMillis();
        Tab tabToClose = null;
        for (Tab tab : list) {
            if (tab.lastActiveTime < tstamp && tab.activeView instanceof PuffinPage && !((PuffinPage) tab.activeView).isActive()) {
                tstamp = tab.lastActiveTime;
                tabToClose = tab;
            }
        }
        if (tabToClose != null) {
            tabToClose.closeViews(closePage);
            list.remove(tabToClose);
        }
    }

    public int indexOfTab(Tab tab) {
        return tabs.indexOf(tab);
    }
}
