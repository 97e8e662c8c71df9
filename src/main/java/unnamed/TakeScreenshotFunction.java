package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;

import rx.functions.Func1;

/**
 * Maps a loaded URL to a thumbnail of the tab: draws the tab's page view into a bitmap, scaled to
 * thumbnail size. Gives null when the page has no laid-out view.
 */
public class TakeScreenshotFunction implements Func1<Object, Object> {
    public final PageTabListener listener;
    public final Tab tab;

    public TakeScreenshotFunction(PageTabListener listener, Tab tab) {
        this.listener = listener;
        this.tab = tab;
    }

    @Override
    public Object call(Object url) {
        PuffinPage page = tab.puffinPage;
        View view = page != null ? page.getView() : null;
        // Bitmap.createBitmap throws for a zero width or height, so a page that is not laid out
        // gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // A full-size ARGB_8888 bitmap takes 4 bytes per pixel; for example, 1080×1920 is about
        // 8.3 MB before scaleBitmap shrinks it.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return tab.scaleBitmap(bitmap);
    }
}
