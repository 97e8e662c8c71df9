/*
 * Event holding a favicon bitmap and the URL it belongs to; the page argument is not stored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.PuffinPage;

public class FaviconUpdateEvent {
    public final Bitmap icon;
    public final String name;

    public FaviconUpdateEvent(String url, Bitmap icon, PuffinPage page) {
        this.name = url;
        this.icon = icon;
    }
}
