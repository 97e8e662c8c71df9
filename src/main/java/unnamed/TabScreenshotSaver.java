/*
 * A mapping step for a bitmap stream that stores a tab's screenshot on the way through. It keeps a
 * soft reference on the tab, saves the bitmap to the session store by tab id and incognito flag,
 * and posts a screenshot event on the tab's event bus. It returns the same bitmap, so later steps
 * still receive it.
 */
package unnamed;

import rx.functions.Func1;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import java.lang.ref.SoftReference;

public class TabScreenshotSaver implements Func1 {
    public final Tab ownerTab;

    public TabScreenshotSaver(Tab tab) {
        this.ownerTab = tab;
    }

    @Override
    public Object call(Object arg0) {
        Bitmap screenshot = (Bitmap) arg0;
        // A null input skips all side effects and passes through unchanged.
        if (arg0 == null) {
            return arg0;
        }

        // A soft reference lets the cached thumbnail be reclaimed under memory pressure.
        ownerTab.thumbnailRef = new SoftReference(arg0);

        TabSessionStore.get().saveScreenshot(ownerTab.tabId, ownerTab.incognito, screenshot);

        ownerTab.browserState.eventBus.post(new TabScreenshotEvent(ownerTab, screenshot));

        return arg0;
    }
}
