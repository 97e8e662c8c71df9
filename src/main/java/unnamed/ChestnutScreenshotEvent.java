/*
 * Carries a screenshot for a page and request id; the bitmap is held weakly, so a reader may find
 * it cleared.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ChestnutScreenshotEvent {
    public final int pageId;
    public final int requestId;
    public final WeakReference<Bitmap> bitmap;

    public ChestnutScreenshotEvent(int pageId, int requestId, Bitmap bitmap) {
        this.pageId = pageId;
        this.requestId = requestId;
        this.bitmap = new WeakReference<>(bitmap);
    }
}
