package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.fenvoro.app.AddShortcutFragment;
import com.fenvoro.lemonade.webapp.WebappManifestManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.chromium.base.Callback;

/**
 * Downloads the icon a web app manifest names, off the main thread, scales it to the shortcut
 * size (48 dp) and hands it to the callback; if it cannot be had the shortcut icon is drawn from
 * the page's favicon and title instead.
 */
public class ManifestIconFetchTask extends AsyncTask<Void, Void, Bitmap> {

    public final Context context;
    public final WebappManifestManager.ImageResource icon;
    public final Bitmap defaultIcon;
    public final String title;
    public final float density;
    public final Callback<Bitmap> callback;

    public ManifestIconFetchTask(AddShortcutFragment fragment, Context context,
            WebappManifestManager.ImageResource icon, Bitmap defaultIcon, String title,
            float density, Callback<Bitmap> callback) {
        this.context = context;
        this.icon = icon;
        this.defaultIcon = defaultIcon;
        this.title = title;
        this.density = density;
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        // Runs on a background thread, keeping the network read off the main thread.
        Bitmap bitmap = download(icon.src.toString());
        if (bitmap == null) {
            // A failed download falls back to an icon drawn from the page's favicon and title.
            return QueryUtils.createShortcutIcon(context, defaultIcon, title);
        }
        // 48 dp in pixels, rounded up: density 1.33 gives 63.84, so 64 px.
        int size = (int) Math.ceil(48 * density);
        // Always square, so a non-square icon is stretched; filtering smooths the scaling.
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    @Override
    public void onPostExecute(Bitmap result) {
        // Runs on the main thread, so the callback may touch views.
        callback.onResult(result);
    }

    /**
     * The decoded image at the URL, or null when it cannot be fetched or decoded.
     */
    public static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read; a timeout throws and ends in a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Only 2xx statuses are read: 200 / 100 is 2, while 304 or 404 give null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that is not an image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            // Any failure, including a bad URL or a non-HTTP connection failing the cast, yields
            // null.
            return null;
        } finally {
            if (connection != null) {
                // Disconnects on every path, including a rejected status.
                connection.disconnect();
            }
        }
    }
}
