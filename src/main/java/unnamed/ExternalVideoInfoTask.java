/*
 * Runnable that puts a page's native video player over the activity window for the URL it was
 * given. It does nothing when there is no URL, the page has no activity, or the page's current
 * player is still attached to a view. Otherwise it builds a new player, registers it on the page,
 * adds it full-window and gives it focus.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Plays a page's video outside the page: shows the page's native player over the window, playing
 * the video URL the engine sent, unless that page's player is already showing.
 */
public class ExternalVideoInfoTask implements Runnable {
    public final PuffinPage page;
    public final String url;
    public final String mimeType;
    public final int width;
    public final int height;
    public final int duration;
    public final boolean autoplay;

    public ExternalVideoInfoTask(PuffinPage page, String url, String mimeType, int width, int height, int duration,
            boolean autoplay) {
        this.page = page;
        this.url = url;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.autoplay = autoplay;
    }

    @Override
    public void run() {
        Activity activity = page.getActivity();
        NativePlayerView shown = PuffinPage.accessNativePlayerView(page);
        // A player that exists but has been detached from its parent does not block this, so a
        // closed player can be replaced by a new one.
        if (url == null || url.isEmpty() || activity == null || (shown != null && shown.getParent() != null)) {
            return;
        }
        // The view added below is the one setNativePlayerView returns, stored on the page when the
        // player is built.
        NativePlayerView player = PuffinPage.setNativePlayerView(page, new NativePlayerView(activity, page, Uri.parse(url)));
        activity.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.requestFocus();
    }
}
