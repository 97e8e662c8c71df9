/*
 * Rx two-argument function for a URL and a bitmap. For a non-empty URL, it caches the bitmap under
 * that URL when there is one, then posts a ThumbnailUpdatedEvent on the listener's event bus. It
 * always returns null.
 */
package unnamed;

import rx.functions.Func2;

import android.graphics.Bitmap;

public class ThumbnailSaveCallback implements Func2 {

    public final PageTabListener pageTabListener;

    public ThumbnailSaveCallback(PageTabListener pageTabListener) {
        this.pageTabListener = pageTabListener;
    }

    @Override
    public Object call(Object o, Object o2) {
        String url = (String) o;
        Bitmap bitmap = (Bitmap)o2;
        if (!url.isEmpty()) {
            // Store the thumbnail for this URL
            if (bitmap != null) {
                ImageStore.screenshotCache.put(url, bitmap, false).subscribe();
            }

            // Posted even when the bitmap is null; an empty URL skips both the cache and the
            // event.
            PageTabListener.getEventBus(this.pageTabListener).eventBus.post(new ThumbnailUpdatedEvent());
        }

        return null;
    }
}
