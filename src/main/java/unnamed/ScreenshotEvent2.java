package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ScreenshotEvent2 {
    public final int width;
    public final int height;
    /**
     * Held weakly, so the bitmap can be collected while the event is still referenced; check for
     * null before use.
     */
    public final WeakReference<Bitmap> bitmap;

    public ScreenshotEvent2(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = new WeakReference<>(bitmap);
    }
}
