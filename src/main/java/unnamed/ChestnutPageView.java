/*
 * Serves pages through one ChestnutContentView that is shared by every page view built with the
 * same Context. That view shows one page id at a time. Before using it, each method compares
 * getServedPageId() with this page's id, and loads the remembered mUrl again when another page has
 * taken it over. Load and screenshot events come in through the subscriber methods. They are
 * filtered by page id and handed to the owning Tab.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;

public class ChestnutPageView implements PageView {
    /**
     * Keyed by Context, so pages created with the same Context share one view; nothing in this
     * class removes entries.
     */
    public static ObjectMap<Context, ChestnutContentView> contentViewCache = new ObjectMap<>();
    public final int pageId;
    public final boolean incognito;
    public ChestnutContentView contentView;
    public String mUrl = null;
    public PageView.PageViewOwner owner = null;

    public ChestnutPageView(Context context, int pageId, boolean incognito) {
        super();
        this.pageId = pageId;
        this.incognito = incognito;
        this.contentView = contentViewCache.get(context);
        if ( this.contentView == null ) {
            this.contentView = new ChestnutContentView(context, null, R.style.ChestnutContentView);
            contentViewCache.put(context, this.contentView);
        }
        this.contentView.registerListener(this);
    }

    @Override
    public void goBack() {
        this.contentView.goBack();
    }

    @Override
    public void setPageViewOwner(PageView.PageViewOwner owner) {
        this.owner = owner;
    }

    @Override
    public void close() {
        setActive(false);
        this.contentView.releaseServedPage(this.pageId, this);
    }

    @Override
    public View getView() {
        return this.contentView;
    }

    @Override
    public void loadUrl(String url) {
        String baseUrl = SettingsManager.instance.getSettings().baseUrl;
        // The test is > 0 rather than >= 0, so a URL that starts with "/download" takes the
        // storage branch.
        if (url.indexOf("/download") > 0) {
            this.mUrl = ChestnutClient.instance.resolveDownloadNode(baseUrl, this.incognito);
            // The resolved download URL has its "hideTab=1" parameter turned into "hideTab=0"
            // before loading.
            this.mUrl = this.mUrl.replace("hideTab=1", "hideTab=0");
        } else {
            this.mUrl = ChestnutClient.instance.resolveStorage(baseUrl, this.incognito);
        }
        this.contentView.loadServedPage(this.pageId, this.mUrl);
    }

    @Subscribe public void onChestnutContentViewDidLoad(ContentLoadedEvent event) {
        // The shared view raises events for every page id it serves; events for other pages are
        // ignored.
        if ( event.pageId != this.pageId) {
            return;
        }
        this.mUrl = event.url;
        if (this.owner != null) {
            Tab tab = (Tab) this.owner;
            // The tab's URL is copied only while the tab's active view is something other than its
            // puffinPage.
            if (tab.activeView != tab.puffinPage) {
                tab.mUrl = this.mUrl;
            }
        }
    }

    @Subscribe public void onChestnutContentViewDidTakeScreenshot(ChestnutScreenshotEvent event) {
        if ( event.pageId != this.pageId) {
            return;
        }
        // With an owner, the Tab receives the bitmap, even a null one. Without an owner, nobody
        // will use the bitmap, so it is recycled to free its pixels.
        if (this.owner != null) {
            int requestId = event.requestId;
            Bitmap bitmap = event.bitmap.get();
            ((Tab) this.owner).onScreenshotTaken(requestId, bitmap);
        } else if (event.bitmap.get() != null) {
            event.bitmap.get().recycle();
        }
    }

    @Override
    public void reload() {
        // If another page holds the shared view, reloading means loading this page's last URL
        // rather than refreshing whatever the view currently shows.
        if (this.pageId != this.contentView.getServedPageId()) {
            this.contentView.loadServedPage(this.pageId, this.mUrl);
        } else {
            this.contentView.reload();
        }
    }

    @Override
    public void setActive(boolean active) {
        if (active && this.pageId != this.contentView.getServedPageId()) {
            this.contentView.loadServedPage(this.pageId, this.mUrl);
        }
        this.contentView.setActive(this.pageId, active);
    }

    @Override
    public void setAllowRequestFocus(boolean allow) {
        this.contentView.setAllowRequestFocus(allow);
    }

    @Override
    public boolean canGoBack() {
        // Back navigation also needs the URL fragment to split into more than two parts on '/'.
        // For example, "/a/b" gives "", "a", "b" (three parts, true), while "/a" gives two parts
        // (false).
        return this.contentView.canGoBack() &&
                Uri.parse(this.contentView.getUrl()).getFragment().split("/").length > 2;
    }

    @Override
    public void takeScreenshot(int currentScrollStartX, int currentScrollStartY, int currentScrollEndX,
                                int currentScrollEndY, int oldScrollStartX, int oldScrollStartY,
                                int oldScrollEndX) {
        // The capture happens only while this page is the one being served; of the scroll
        // arguments, only the current start X is passed on.
        if (this.pageId == this.contentView.getServedPageId()) {
            this.contentView.captureThumbnail(currentScrollStartX);
        }
    }
}
