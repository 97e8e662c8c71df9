package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

/**
 * Posted when a tab's screenshot has been taken; a {@link ThumbnailReadyEvent} for that tab.
 */
public class TabScreenshotEvent extends ThumbnailReadyEvent {

    public TabScreenshotEvent(Tab tab, Bitmap screenshot) {
        // Subscribers to ThumbnailReadyEvent receive this event as well.
        super(tab, screenshot);
    }
}
