/*
 * Keeps one browser tab's state and decides which of two page views shows it: a full page for
 * ordinary urls, or a lite view for urls starting with about:startpage. A tab is built from a flag
 * or an existing page, then initialize() must supply the context and host before any view is
 * created, because page creation reads both. Loading, back/forward, restore and page callbacks all
 * end in switchActiveView(), which keeps activeView, the browser-controls state and each view's
 * active flag in step. Page callbacks feed url, title, favicon, icon url and navigation history
 * back into the fields, and thumbnails are produced through Rx pipelines and cached behind a soft
 * reference.
 */
package com.fenvoro.tab;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.base.ObserverList;

import unnamed.ClientSession;
import unnamed.PageView;
import unnamed.TabLoadErrorCallback;
import unnamed.ScreenshotSource;
import unnamed.TabBitmapCallback;
import unnamed.TabScreenshotSaver;
import unnamed.BitmapRecycleCallable;
import rx.Observable;
import rx.Subscription;
import unnamed.TabParcelCreator;
import unnamed.ResultObserver;
import unnamed.UrlResolver;
import unnamed.QueryUtils;
import unnamed.SchedulerProvider;
import unnamed.TabSessionStore;
import unnamed.TabReference;
import unnamed.TabRef;
import unnamed.LogUtil;
import unnamed.MainScheduler;
import unnamed.LatchObserver;
import unnamed.StringResources;

/**
 * Tab manages a tab's state, including a {@link PuffinPage} for rendering and an
 * optional lite view used for the start page.
 *
 * The active view is only switched through {@link #switchActiveView(PageView)}.
 */
public class Tab implements Parcelable, PageView.PageViewOwner, PuffinPage.PageListener, PuffinPage.PageEventListener {
    public static final String LOGTAG = "com.fenvoro.tab.Tab";

    /** Shared blank thumbnail used when no thumbnail is available. */
    public static Bitmap blankThumbnail;

    public static final Parcelable.Creator<Tab> CREATOR = new TabParcelCreator();

    public Context mContext;

    /** Set when the tab is created detached from a url page. */
    public boolean detached = false;

    /** Global browser state. */
    public ClientSession browserState;

    public ObserverList<TabStateObserver> stateObservers = new ObserverList<>();

    public ObserverList<TabObserver> tabObservers = new ObserverList<>();

    public PuffinPage puffinPage;
    public PageView liteView;
    public PageView activeView;
    public Bitmap favicon;

    public String mTitle;
    public String mUrl;

    public String pageLabel;

    /** The tab's width in pixel. */
    public int tabWidth;
    /** The tab's height in pixel. */
    public int tabHeight;

    public int tabId;

    /**
     * Set at construction and refreshed each time setActive(true) is called.
     */
    public long lastActiveTime;

    /**
     * Cached thumbnail, which may be cleared by the garbage collector.
     */
    public SoftReference<Bitmap> thumbnailRef = null;

    /**
     * Starts with index -1 and empty arrays, so both canGoBack() and canGoForward() return false
     * until the page reports its history.
     */
    public NavigationHistoryInfo navigationHistory;

    public UrlResolver tabHost;

    public boolean desktopMode;

    public String iconUrl = null;

    public boolean incognito = false;

    public Tab(boolean incognito) {
        // The id comes from the object's hash code; a tab built from a parcel can carry a
        // different id, since writeToParcel() stores tabId.
        tabId = hashCode();
        this.incognito = incognito;
        lastActiveTime = System.currentTimeMillis();
        pageLabel = "";
        pendingCallbacks = new HashMap<>();
        navigationHistory = new NavigationHistoryInfo(-1, new String[0], new String[0]);
    }

    public Tab(boolean incognito, boolean detached) {
        this(incognito);
        this.detached = detached;
    }

    public Tab(boolean incognito, PuffinPage puffinPage) {
        this(incognito);
        this.puffinPage = puffinPage;
        // The supplied page becomes the active view at once, without going through
        // switchActiveView(), so the browser controls are not updated here.
        activeView = puffinPage;
        mUrl = puffinPage.getUrl();
        desktopMode = puffinPage.isDesktopMode();
        this.puffinPage.setPageViewOwner(this);
        this.puffinPage.addPageListener(this);
        this.puffinPage.addPageEventListener(this);
        if (this.puffinPage.needsBackgroundColor()) {
            this.puffinPage.getView().setBackgroundColor(Color.WHITE);
        }
        // A page not opened from a url page marks the tab detached.
        detached = !this.puffinPage.fromUrlPage;
    }

    public void initialize(Context context, UrlResolver tabHost) {
        this.mContext = context;
        this.tabHost = tabHost;
        // Called after construction and before any view is created, since createPuffinPage(),
        // createLiteView() and restorePage() all use tabHost and mContext.
        this.browserState = ClientSession.get(context);

        tabWidth = tabHost.getItemWidth();
        tabHeight = tabHost.getItemHeight();
    }

    public String getUrl() {
        return mUrl;
    }

    public Bitmap getFavicon() {
        return this.favicon;
    }

    /**
     * Load url to the tab.
     * Invariant: always leave an active view in activeView.
     */
    public void loadUrl(String origUrl) {
        mUrl = origUrl;
        // The title is cleared so getDisplayTitle() falls back to a resource string until the page
        // reports a new one.
        mTitle = null;
        PageView newView;
        if (isStartPage(mUrl)) {
            // 1. Get or create a lite view
            newView = createLiteView();
            // 2. If there is no puffin page yet, create it inactive
            if (puffinPage == null)
                createPuffinPage().setActive(false);
            else {
                // else load the origUrl on the original puffin page
                createPuffinPage().loadUrl(origUrl);
            }
        } else {
            // for all non start pages, always get or create puffinpage
            newView = createPuffinPage();
        }
        // 3. Load url
        newView.loadUrl(origUrl);
        // 4. Switch to the loaded view
        switchActiveView(newView);
    }

    public void setActive(boolean active) {
        if (active) {
            if (activeView == null) {
                restorePage();
            }

            // update state
            lastActiveTime = System.currentTimeMillis();
            // activeView is non-null here because restorePage() always ends in switchActiveView().
            activeView.setActive(true);

            tabHost.onPageAttached(activeView);
        } else if (activeView != null) {
            activeView.setActive(false);
        }
    }

    public void saveThumbnail(int level, final Bitmap input) {
        // The chain is cold until subscribe(): the callable built from the input bitmap runs on
        // the io scheduler, its value passes through TabScreenshotSaver, and TabBitmapCallback
        // receives the result together with level on the main scheduler.
        Observable.fromCallable(new BitmapRecycleCallable(this, input))
                .subscribeOn(MainScheduler.getIoScheduler())
                .map(new TabScreenshotSaver(this))
                .observeOn(SchedulerProvider.getMainScheduler())
                .subscribe(new TabBitmapCallback(this, level));
    }

    /**
     * Takes a screenshot of this tab, giving up after 5 seconds.
     */
    public Observable<Bitmap> takeScreenshot() {
        // A one-slot list shared by the screenshot source and the error handler, so the fallback
        // can use whatever the source placed there.
        final ArrayList<Bitmap> bitmaps = new ArrayList<>(1);

        Observable<Bitmap> screenshotOffline = Observable.create(new ScreenshotSource(this, bitmaps));

        // Nothing runs until subscribed. If no value arrives within 5 seconds, the timeout error
        // is turned into a value by TabLoadErrorCallback, and delivery happens on the main
        // scheduler.
        return screenshotOffline
                .timeout(5L, TimeUnit.SECONDS)
                .onErrorReturn(new TabLoadErrorCallback(this, bitmaps))
                .observeOn(SchedulerProvider.getMainScheduler());
    }

    /**
     * Returns the cached thumbnail, loading the stored one if needed, or a blank
     * bitmap when there is none.
     */
    public Bitmap getThumbnail(int level) {
        // The soft reference is read once; a non-null reference whose bitmap was collected counts
        // as no cache.
        SoftReference<Bitmap> reference = thumbnailRef;
        Bitmap bitmap;
        if (reference != null && reference.get() != null) {
            bitmap = thumbnailRef.get();
        } else {
            bitmap = null;
        }
        // This path blocks the calling thread until the store emits, completes or fails.
        if (bitmap == null) {
            // Blocks until the stored thumbnail has been loaded.
            Observable thumbnailSource = TabSessionStore.get().loadThumbnail(tabId, incognito, level);
            AtomicReference valueRef = new AtomicReference<>();
            AtomicReference errorRef = new AtomicReference<>();
            CountDownLatch latch = new CountDownLatch(1);
            Subscription subscription = thumbnailSource.subscribe(new LatchObserver(valueRef, latch, errorRef));
            // If the observer already counted the latch down during subscribe(), there is no wait.
            if (latch.getCount() != 0L) {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    // On interrupt the subscription is cancelled and the thread's interrupt flag
                    // is restored before the IllegalStateException is thrown.
                    subscription.unsubscribe();
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for subscription to complete.", e);
                }
            }
            Throwable error = (Throwable) errorRef.get();
            if (error != null) {
                // An error reported by the store is rethrown to the caller.
                QueryUtils.propagate(error);
                throw null;
            }
            bitmap = (Bitmap) valueRef.get();
            if (bitmap != null) {
                thumbnailRef = new SoftReference<>(bitmap);
            }
        }
        // When neither cache nor store yields a bitmap, a shared white RGB_565 bitmap of tabWidth
        // by tabHeight is returned.
        if (bitmap == null) {
            if (blankThumbnail == null) {
                blankThumbnail = Bitmap.createBitmap(tabWidth, tabHeight, Bitmap.Config.RGB_565);
                new Canvas(blankThumbnail).drawColor(Color.WHITE);
            }
            return blankThumbnail;
        }
        return bitmap;
    }

    public void destroy() {
        // closeTab=true closes both views and clears activeView, so a later setActive(true) goes
        // through restorePage().
        closeViews(true);
        thumbnailRef = null;
    }

    public void goBack() {
        // The lite view keeps its own history and steps back first; only when it cannot does the
        // tab history move.
        if (activeView != null && activeView == liteView && liteView.canGoBack()) {
            liteView.goBack();
        } else {
            // The previous url is read before the page steps back, so it reflects the history
            // index as it was before this call.
            String prevUrl = navigationHistory.getPrevUrl();
            createPuffinPage().goBack();
            // createPuffinPage() makes a page if none exists, and navigateTo() then switches to
            // the lite view or the full page depending on whether prevUrl is a start page.
            navigateTo(prevUrl);
        }
    }

    public boolean canGoBack() {
        // A lite view that can go back counts as a back step; goBack() steps it back first.
        return activeView != null && activeView == liteView && liteView.canGoBack()
                || navigationHistory.mCurrentIndex > 0;
    }

    public void goForward() {
        String nextUrl = navigationHistory.getNextUrl();
        createPuffinPage().goForward();
        navigateTo(nextUrl);
    }

    public boolean canGoForward() {
        int currentIndex = navigationHistory.mCurrentIndex;
        // Forward exists only for a valid index before the last entry. With 3 urls, index 1 gives
        // 1 < 2, so true; index 2 gives false; the initial index -1 gives false.
        return currentIndex < navigationHistory.mUrl.length - 1 && currentIndex >= 0;
    }

    public void setDesktopMode(boolean isDesktopMode) {
        LogUtil.builder("setDesktopMode: mPuffinPage=").append(puffinPage)
                .append(" useDesktopMode=").append(isDesktopMode).toString();
        // Kept even without a page so restorePage() can use it; createPuffinPage() overwrites it
        // with the host's choice when it makes a new page.
        desktopMode = isDesktopMode;
        if (puffinPage != null) {
            puffinPage.setDesktopMode(desktopMode);
        }
    }

    public void reload() {
        // Only reloads the active view.
        if (activeView == null) {
            // With no view there is nothing to reload, so the page is rebuilt from the saved
            // history instead.
            restorePage();
        } else {
            activeView.reload();
        }
    }

    public String getHost() {
        // Uri.getHost() returns null for urls with no authority, such as about:startpage, so null
        // can be returned here as well as "".
        return mUrl != null ? Uri.parse(mUrl).getHost() : "";
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH,
                "Tab - tabId[%d] timestamp[%d] title[%s] url[%s] activeView[%s]",
                tabId, lastActiveTime, mTitle, mUrl, (activeView != null ?
                        activeView.toString() : "null"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // A reader must consume these in the same order: int, three strings, a parcelable, then a
        // byte holding the desktop-mode flag as 1 or 0.
        dest.writeInt(tabId);
        dest.writeString(mUrl);
        dest.writeString(mTitle);
        dest.writeString(pageLabel);
        dest.writeParcelable(navigationHistory, flag);
        dest.writeByte((byte) (desktopMode ? 1 : 0));
    }

    public final void switchActiveView(PageView v) {
        // Switching to the view already active does nothing; v must be non-null, since it is
        // activated right away.
        if (v != activeView) {
            // Controls are made visible before leaving the full page and set the other way only
            // after it becomes active, so they are applied only while the full page is the active
            // view.
            if (activeView == puffinPage) {
                setBrowserControlsVisible(true);
            }
            if (activeView != null) {
                activeView.setActive(false);
            }
            activeView = v;
            activeView.setActive(true);
            if (activeView == puffinPage) {
                setBrowserControlsVisible(false);
            }
        }
    }

    public final void setBrowserControlsVisible(boolean visible) {
        if (puffinPage != null && puffinPage.getContentView().getBrowserControlsClient() != null) {
            // visible maps to constraint 1, otherwise 3; nothing happens when there is no page or
            // the content view has no controls client.
            int constraint = visible ? 1 : 3;
            puffinPage.getContentView().getBrowserControlsClient().updateBrowserControlsState(puffinPage, constraint, 1, false);
        }
    }

    public String getDisplayTitle() {
        String mTitle = this.mTitle;
        // A title counts as missing when QueryUtils.isEmpty() says so; mContext must be set by
        // initialize() for the string lookup below.
        if (QueryUtils.isEmpty(mTitle)) {
            int stringRes = StringResources.untitled;

            if (mUrl != null && isStartPage(mUrl)) {
                stringRes = StringResources.startpage;
                if (LemonUtilities.isAcademy()) {
                    try {
                        // For this build the app's own label resource replaces the start-page
                        // string; if the lookup throws, the start-page string is kept.
                        stringRes = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0).labelRes;
                    } catch (Exception ex) {
                    }
                }
            }

            return mContext.getString(stringRes);
        } else {
            return mTitle;
        }
    }

    /**
     * Urls starting with about:startpage are treated as start page.
     */
    public final boolean isStartPage(String url) {
        // url must be non-null, otherwise startsWith throws NullPointerException.
        return url.startsWith("about:startpage");
    }

    public final PuffinPage createPuffinPage() {
        // Creates the page only once; later calls return the same instance until closeViews(true)
        // clears it.
        if (puffinPage == null) {
            // A new page takes its desktop mode from the host's answer for the current url,
            // replacing any value set through setDesktopMode().
            desktopMode = tabHost.shouldOverrideUrl(mUrl);
            LogUtil.builder("create PuffinPage isDesktopMode=").append(desktopMode).toString();
            // mContext is cast to Activity, so initialize() has to be given an Activity.
            PuffinPage.PageCreateParams createParams = new PuffinPage.PageCreateParams((Activity) mContext, tabHost.getTabBridge(), tabId, desktopMode, incognito);
            puffinPage = new PuffinPage(createParams, mUrl, true, null);
            puffinPage.setPageViewOwner(this);
            puffinPage.addPageListener(this);
            puffinPage.addPageEventListener(this);
            tabHost.onPageAttached(puffinPage);
            if (puffinPage.needsBackgroundColor()) {
                puffinPage.getView().setBackgroundColor(Color.WHITE);
            }
        }
        return puffinPage;
    }

    public final PageView createLiteView() {
        if (liteView == null) {
            // The host may decline to make a lite view; then the full page is returned, liteView
            // stays null, and the next call asks the host again.
            liteView = tabHost.createPageView(tabId, incognito);
            if (liteView == null) {
                return createPuffinPage();
            }
            liteView.setPageViewOwner(this);
            tabHost.onPageAttached(liteView);
        }
        return liteView;
    }

    public final void restorePage() {
        if (puffinPage == null) {
            // Restored PuffinPage
            LogUtil.builder("create a restored PuffinPage isDesktopMode=").append(desktopMode).toString();
            PuffinPage.PageCreateParams createParams = new PuffinPage.PageCreateParams((Activity) mContext, tabHost.getTabBridge(), tabId, desktopMode, incognito);
            // The page is built with no url but with the saved navigation history, and with the
            // stored desktopMode rather than asking the host again.
            puffinPage = new PuffinPage(createParams, null, true, navigationHistory);
            puffinPage.setPageViewOwner(this);
            puffinPage.addPageListener(this);
            puffinPage.addPageEventListener(this);
            tabHost.onPageAttached(puffinPage);
            if (puffinPage.needsBackgroundColor()) {
                puffinPage.getView().setBackgroundColor(Color.WHITE);
            }
        }

        // Start pages use the lite view.
        if (isStartPage(mUrl)) {
            PageView newView = createLiteView();
            newView.loadUrl(mUrl);
            switchActiveView(newView);
        } else {
            switchActiveView(puffinPage);
        }
    }

    /**
     * Close this tab's puffinPage and liteView.
     */
    public void closeViews(boolean closeTab) {
        // activeView survives only when the full page is active and the tab stays open, because
        // that page is trimmed rather than closed; in every other case it is cleared.
        if (activeView == puffinPage && !closeTab) {
        } else {
            activeView = null;
        }
        if (puffinPage != null) {
            if (closeTab) {
                PuffinPage closePuffinPage = puffinPage;
                // The field is cleared before close() so the tab no longer refers to the page
                // being closed.
                puffinPage = null;
                closePuffinPage.close();
            } else {
                // When the tab stays open the page is kept and only trimmed.
                puffinPage.trimMemory();
            }
        }
        if (liteView != null) {
            // The lite view is closed in both cases, so a later start-page navigation asks the
            // host for a new one.
            liteView.close();
            liteView = null;
        }
    }

    /**
     * Switches to the view for the given url, creating and loading it if needed.
     */
    public final void navigateTo(String url) {
        PageView nextView;
        if (isStartPage(url)) {
            nextView = liteView;
        } else {
            nextView = puffinPage;
        }
        // An existing view is reused without reloading. A missing one is created and loaded,
        // except when creation returned the view already active: for example, if the host has no
        // lite view, the full page comes back and is not reloaded when it is active.
        if (null == nextView) {
            if (isStartPage(url)) {
                nextView = createLiteView();
            } else {
                nextView = createPuffinPage();
            }
            if (activeView != nextView) {
                nextView.loadUrl(url);
            }
        }
        switchActiveView(nextView);
    }

    /**
     * Scale the input Bitmap with respect to tabWidth and crop it to tabHeight.
     *
     * @param bitmap
     * @return scaled bitmap
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap scaledBitmap = null;
        if (bitmap.getWidth() > tabWidth) {
            // Keeps the aspect ratio: a 800x1200 bitmap with tabWidth 200 gets h = 0.25 * 1200 =
            // 300.
            int h = (int) (((float) tabWidth / (float) bitmap.getWidth()) *
                    (float) bitmap.getHeight());
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, tabWidth, h, false);
        } else {
            // Bitmaps no wider than the tab keep their size.
            scaledBitmap = Bitmap.createBitmap(bitmap);
        }

        // crop to tabHeight
        if (scaledBitmap.getHeight() > tabHeight) {
            // The crop keeps the top: with tabHeight 150, the 200x300 example becomes 200x150.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap
                    .getWidth(), tabHeight);
        }

        return scaledBitmap;
    }

    @Override
    public void onUrlChanged(PuffinPage puffinPage, String url) {
        mUrl = url;
        // A url change from the page may switch views, for example to the lite view when the page
        // reaches a start-page url.
        navigateTo(mUrl);
        // Every registered TabObserver is cast to TabManager, so an observer of another type
        // causes a ClassCastException here.
        for (TabManager manager : (ObserverList<TabManager>) (ObserverList) tabObservers) {
            manager.scheduleMemoryTrim();
        }
    }

    @Override
    public void onFaviconUrlChanged(PuffinPage puffinPage, String favUrl) {
        // A null or empty favicon url is ignored. Otherwise the old favicon is dropped until
        // onFaviconChanged() supplies a new one.
        if (null != favUrl && !favUrl.isEmpty()) {
            favicon = null;
            // The favicon url is kept in pageLabel.
            pageLabel = favUrl;
        }
    }

    @Override
    public void onTitleChanged(PuffinPage puffinPage, String title) {
        mTitle = title;
        // The new title is posted on the shared event bus wrapped in a TabRef.
        browserState.eventBus.post(new TabRef(this, title));
        for (TabManager manager : (ObserverList<TabManager>) (ObserverList) tabObservers) {
            manager.scheduleMemoryTrim();
        }
    }

    public void onLoadingChanged(PuffinPage puffinPage, String url, boolean loadSuccess) {
    }

    @Override
    public void onNavigationHistoryChanged(PuffinPage puffinPage,
                                    NavigationHistoryInfo navigationHistory) {
        // The new history drives canGoBack(), canGoForward(), goBack(), goForward(), restorePage()
        // and the parcel.
        this.navigationHistory = navigationHistory;
        LogUtil.builder("updateNavigationHistory() - ").append(this.navigationHistory).toString();
        browserState.eventBus.post(new TabReference(this));
    }

    @Override
    public void onFaviconChanged(PuffinPage puffinPage, Bitmap bitmap) {
        this.favicon = bitmap;
    }

    @Override
    public void onIconLinksChanged(PuffinPage puffinPage, IconLink[] iconLinks) {
        float density = mContext.getResources().getDisplayMetrics().density;
        // Picks the icon nearest the shortcut size at the screen density; if none is found,
        // iconUrl becomes null.
        IconLink iconLink = IconLink.findBestMatchedIcon(iconLinks,
                IconLink.DESIRED_SHORTCUT_SIZE, density);
        String url = null;
        if (iconLink != null) {
            url = iconLink.url;
        }
        this.iconUrl = url;
    }

    @Override
    public void onNewNavigation(PuffinPage puffinPage, String url, boolean sameDocument) {
        // The tab's url and history follow onUrlChanged() and onNavigationHistoryChanged().
    }

    /**
     * Called by the page with the screenshot asked for under callerId (null when none was taken):
     * it is scaled, kept as the thumbnail, stored, and handed to the waiting request.
     */
    public void onScreenshotTaken(int callerId, Bitmap bitmap) {
        // callerId is passed on as the level given to saveThumbnail().
        saveThumbnail(callerId, bitmap);
    }

    /**
     * Created empty in the constructor and keyed by integer id.
     */
    public Map<Integer, ResultObserver<? super Bitmap>> pendingCallbacks;

    public interface TabObserver {}

    public interface TabStateObserver {}
}
