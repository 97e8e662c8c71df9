/*
 * Receives a bitmap and sets it as the favicon of a page held by a weak reference. If the page has
 * already been collected, nothing happens.
 */
package unnamed;

import rx.functions.Action1;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

public class ThumbnailCallback implements Action1 {
    public final WeakReference pageRef;

    public ThumbnailCallback(PageTabListener pageTabListener, WeakReference weakReference) {
        this.pageRef = weakReference;
    }

    @Override
    public void call(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (this.pageRef.get() != null) {
            ((PuffinPage) this.pageRef.get()).updateFavicon(bitmap);
        }
    }
}
