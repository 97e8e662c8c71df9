package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

/**
 * A new thumbnail of a tab; {@link TabScreenshotEvent} is the one posted.
 */
public class ThumbnailReadyEvent {
    public final Tab tab;
    /**
     * The bitmap reference is stored as given; no copy is made.
     */
    public final Bitmap bitmap;

    public ThumbnailReadyEvent(Tab tab, Bitmap bitmap) {
        this.tab = tab;
        this.bitmap = bitmap;
    }
}
