/*
 * Favicon source for the start page: the icon saved with the newest matching bookmark or history
 * row wins, and only when none decodes is the icon downloaded. The lookup and the download both
 * run inside one deferred callable on the io scheduler. Any exception they throw reaches the
 * subscriber as an error.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Gets a page's favicon for the start page: the icon stored with the page's bookmark or history
 * row, else the image at the favicon url (or the site's /favicon.ico) fetched over HTTP.
 */
public class FaviconFetcher {

    /** Emits the icon and completes on the io scheduler; errors when none can be had. */
    public Observable<Bitmap> fetch(final String pageUrl, final String faviconUrl) {
        // fromCallable runs nothing until subscription, so creating the observable does no
        // database or network work.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap stored = storedIcon(pageUrl);
                if (stored != null) {
                    return stored;
                }
                return download(faviconUrl != null && !faviconUrl.isEmpty() ? faviconUrl : siteIconUrl(pageUrl));
            }
        }).subscribeOn(MainScheduler.getIoScheduler());
    }

    public static Bitmap storedIcon(String pageUrl) {
        BookmarkDatabase database = ImageStore.bookmarkDatabase;
        if (database == null || pageUrl == null) {
            return null;
        }
        StringBuilder selection = database.buildUrlSelection(pageUrl);
        // Takes only the newest row (date DESC, limit 1) that matches the URL selection and has a
        // favicon.
        Cursor cursor = database.getReadableDatabase().query("bookmarks", new String[]{"favicon"},
                "(" + selection + ") AND favicon IS NOT NULL", null, null, null, "date DESC", "1");
        try {
            if (cursor.moveToFirst()) {
                byte[] png = cursor.getBlob(0);
                // decodeByteArray gives null for bytes that are not an image, and fetch then falls
                // through to the download.
                return BitmapFactory.decodeByteArray(png, 0, png.length);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public static String siteIconUrl(String pageUrl) {
        Uri uri = Uri.parse(pageUrl);
        // Relative or malformed page URLs throw here, which fetch turns into an error.
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new IllegalArgumentException("No site for " + pageUrl);
        }
        return uri.getScheme() + "://" + uri.getHost() + "/favicon.ico";
    }

    public static Bitmap download(String iconUrl) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(iconUrl).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // A response that does not decode becomes an IOException, so the subscriber gets an
            // error, not a null icon.
            if (bitmap == null) {
                throw new IOException("Not an image: " + iconUrl);
            }
            return bitmap;
        } finally {
            // The try-with-resources closes the stream before this finally disconnects.
            connection.disconnect();
        }
    }
}
