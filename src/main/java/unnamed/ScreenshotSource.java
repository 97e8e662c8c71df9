package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Source of a tab's screenshot: registers the subscriber under a caller id in the tab's pending
 * callbacks and asks the active view for a screenshot of the tab's size; the view answers through
 * {@link Tab#onScreenshotTaken(int, Bitmap)}.
 */
public class ScreenshotSource implements Observable.OnSubscribe<Bitmap> {
    public final Tab tab;
    /**
     * The caller ids this source registered, so a timeout can drop the oldest one.
     */
    public final ArrayList pendingIds;

    public ScreenshotSource(Tab tab, ArrayList pendingIds) {
        this.tab = tab;
        this.pendingIds = pendingIds;
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        PageView view = tab.activeView;
        if (view == null) {
            // Fails at once instead of registering a subscriber that no screenshot would answer.
            subscriber.onError(new NullPointerException("tab has no active view"));
            return;
        }
        // The view's answer comes back with this id, which is how it finds the subscriber again.
        int callerId = subscriber.hashCode();
        // Recorded before the request, so a timeout can always find it.
        pendingIds.add(Integer.valueOf(callerId));
        tab.pendingCallbacks.put(callerId, new ResultObserver<Bitmap>(subscriber));
        int width = view.getView().getWidth();
        int height = view.getView().getHeight();
        if (width <= 0 || height <= 0) {
            // Not laid out yet: capture the tab's own size.
            width = tab.tabWidth;
            height = tab.tabHeight;
        }
        // The page is scaled to the tab width; the height keeps the page's ratio and is cropped
        // to the tab height later (Tab.scaleBitmap).
        int scaledHeight = width > 0 ? (int) ((float) tab.tabWidth / width * height) : tab.tabHeight;
        view.takeScreenshot(callerId, 0, 0, width, height, tab.tabWidth, scaledHeight);
    }
}
