package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import java.util.concurrent.Callable;

/**
 * Callable that transforms the bitmap through the tab, then recycles the original.
 */
public class BitmapRecycleCallable implements Callable<Bitmap> {
    /**
     * Callers must not use the input bitmap after call() runs, since it is recycled.
     */
    public final Tab tab;
    public final Bitmap bitmap;

    public BitmapRecycleCallable(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap call() {
        Bitmap bitmap2 = bitmap;
        if (bitmap2 == null) {
            return null;
        }
        Bitmap converted = tab.scaleBitmap(bitmap2);
        // Recycled only after the transform has read it; if scaleBitmap returned the same
        // instance, the result would be recycled too.
        bitmap.recycle();
        return converted;
    }
}
