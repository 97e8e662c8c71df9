package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Hands a page's video to an external player: opens the video URL with its MIME type in another
 * app, if one can play it.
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
        if (url == null || url.isEmpty() || page.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = mimeType == null || mimeType.isEmpty() ? "video/*" : mimeType;
        intent.setDataAndType(Uri.parse(url), type);
        try {
            page.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No player for this video.
        }
    }
}
