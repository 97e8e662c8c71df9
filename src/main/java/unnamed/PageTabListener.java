/*
 * Receives a browser page's callbacks and routes them: downloads, image saves and page events go
 * to app-wide singletons, display-mode, URL and unknown-scheme changes go to the tab activity, and
 * progress, favicon and URL changes are posted on the activity's client-session bus. Title,
 * favicon and new-navigation callbacks also go through updatePageInfo, which stores visited pages
 * in history and the bookmark store on the IO scheduler.
 */
package unnamed;

import rx.Completable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

public class PageTabListener implements PageHost, PuffinPage.PageEventListener,
		PuffinPage.LoadingListener, PuffinPage.FullscreenListener, PuffinPage.FindListener,
		PuffinPage.ScrollListener, PuffinPage.DownloadListener {

	public static final String LOGTAG;
	
	public MultiTabActivity mActivity;
	public ClientSession eventBus;
	public PuffinPage.DialogHandler dialogHandler;

	static {
		LOGTAG = "Ul";
	}

	public PageTabListener(MultiTabActivity activity) {
		super();
		
		mActivity = activity;
		// Fetched once here; every later event is posted on this session's bus.
		eventBus = ClientSession.get(activity);
	}

	public void onDownloadStart(PuffinPage page, String downloadId, String url, String userAgent, String filename,
			String mimeType, String cookie, long totalBytes, String serverAddress, int port) {
		SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.handleDownload(mActivity, page, downloadId, url, userAgent, filename, mimeType, cookie, totalBytes, serverAddress, port);
	}

	/**
	 * "Save image" from the page's context menu: the app's download manager asks where to and
	 * has the page write the image there.
	 */
	public void onSaveImage(PuffinPage page, String url, long imageId) {
		DownloadManagerProvider.DownloadManagerHolder.INSTANCE.startUrlDownload(mActivity, page, url, imageId);
	}

	public void onDisplayModeChanged(PuffinPage page, int i) {
		// Mode 3 turns fullscreen on with the theater overlay, mode 0 leaves it as it is, and any
		// other mode turns it off.
		if (i == 3) {
			mActivity.enterFullscreen(true);
		} else if (i != 0) {
			mActivity.exitFullscreen();
		}
	}

	public boolean isEnabled() {
		return true;
	}

	public void pageEvent(PuffinPage page) {
	}

	public void onProgressChanged(PuffinPage puffinpage, int i) {
		// Only exactly 100 clears the page-loading flag on both crash reporters; every value, 100
		// included, is still posted below.
		if (i == 100) {
			CrashReporter crashreporter = CrashReporter.SingletonHolder.INSTANCE;
			Context context = LemonUtilities.applicationContext;
			crashreporter.javaReporter.setPageLoading(context, false);
			crashreporter.nativeReporter.setPageLoading(context, false);
		}

		eventBus.bus.post(new LoadProgressEvent(puffinpage, i));
	}

	public void recordPageEvent(PuffinPage page, String url, long elapsed) {
		SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.recordPageEvent(mActivity, page, url, elapsed);
	}

	public static ClientSession getEventBus(PageTabListener listener) {
		return listener.eventBus;
	}

	@Override
	public void onFaviconUrlChanged(PuffinPage puffinpage, String s) {
		// The asynchronous favicon callback gets only a weak reference, so a pending load does not
		// keep the page reachable.
		WeakReference<PuffinPage> puffinpageWeakReference = new WeakReference<PuffinPage>(puffinpage);
		FaviconLoader loader = new FaviconLoader();
		// Loads the icon from URL s for the page's current URL, maps the result with the same
		// loader and hands it to ThumbnailCallback.
		loader.load(puffinpage.getUrl(), s).map(new FaviconResultMapper(loader)).subscribe(new ThumbnailCallback(this, puffinpageWeakReference));
	}

	public void loadListener(PuffinPage page, boolean flag) {
	}

	@Override
	public void onFaviconChanged(PuffinPage puffinpage, Bitmap bitmap) {
		String s1 = LOGTAG;
		String s2 = (new StringBuilder()).append("onReceivedIcon icon=").append(bitmap).append(" page=").append(puffinpage).toString();

		// Records the icon for the current URL with no title and flag false, before the event is
		// posted.
		updatePageInfo(puffinpage, puffinpage.getUrl(), null, bitmap, false);
		
		eventBus.bus.post(new FaviconUpdateEvent(puffinpage.getUrl(), bitmap, puffinpage));
	}

	@Override
	public void onNavigationHistoryChanged(PuffinPage page, NavigationHistoryInfo info) {
	}

	@Override
	public void onIconLinksChanged(PuffinPage page, IconLink[] links) {
	}

	/**
	 * Incognito pages, null URLs and "about:" URLs complete at once; other URLs queue a history
	 * write when the history database exists and add to the bookmark store, or yield an error when
	 * that store is null.
	 */
	public final void updatePageInfo(PuffinPage puffinpage, final String url,
			final String title, final Bitmap bitmap, final boolean flag) {
		Completable obj;
		if (puffinpage.isIncognito())
			obj = Completable.complete();
		else if (url!=null && (url.length() < 6 || !url.substring(0, 6).equalsIgnoreCase("about:"))) {
			if (HistoryDatabaseHolder.dbHelper != null) {
				// The history write runs on the IO scheduler and a flush is scheduled; both are
				// skipped while dbHelper is null, but the bookmark step still runs.
				Completable.fromCallable(new DeferredWriteTask(url, title)).subscribeOn(MainScheduler.getIoScheduler()).subscribe();
				HistoryDatabaseHolder.scheduleFlush();
			}
			BookmarkDatabase database = ImageStore.bookmarkDatabase;
			if (database == null)
				obj = Completable.error(new NullPointerException());
			else
				obj = database.addBookmarkAsync(url, title, bitmap, flag, false)
						.subscribeOn(MainScheduler.getIoScheduler());
		} else
			obj = Completable.complete();

		obj.subscribe();
	}

	@Override
	public void onTitleChanged(PuffinPage puffinpage, String s) {
		String s1 = LOGTAG;
		Object aobj[] = new Object[3];
		aobj[0] = s;
		aobj[1] = puffinpage;
		aobj[2] = puffinpage.getUrl();

		
		// Only a non-empty title reaches updatePageInfo, paired with the page's current URL.
		if (!QueryUtils.isEmpty(s))
			updatePageInfo(puffinpage, puffinpage.getUrl(), s, null, false);
	}

	@Override
	public void onUrlChanged(PuffinPage puffinpage, String url) {
		String s1 = puffinpage.getOriginalUrl();
		String s2 = LOGTAG;
		String s3 = (new StringBuilder()).append("onReceivedUrl url=")
				.append(url).append(" puffinPage=").append(puffinpage)
				.toString();

		// The activity is told only for URLs that are not internal, not the crash-test URL, and
		// differ from the page's original URL when it has one.
		if (!UrlUtils.isInternalUrl(url) && !LemonUtilities.isCrashTestUrl(url)
				&& (s1 == null || !s1.equals(url)))
			mActivity.onPageUrlChanged(url);
		
		// Background pages may still notify the activity above but post nothing on the bus.
		if (puffinpage.isActive()) {
			eventBus.bus.post(new UrlChangedEvent(puffinpage, url));
		}
	}

	@Override
	public void onNewNavigation(PuffinPage puffinpage, String s,
			boolean flag) {
		// New navigations pass flag true, with no title or icon.
		updatePageInfo(puffinpage, s, null, null, true);
	}

	@SuppressLint({ "NewApi" })
	public void onUnknownScheme(PuffinPage page, String s) {
		String s1 = LOGTAG;
		LogUtil.join("onLoadUnknownScheme url=", s);
		mActivity.openExternalUrl(page, s);
	}
}
