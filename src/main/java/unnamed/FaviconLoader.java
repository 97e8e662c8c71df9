package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Downloads a page's favicon: the icon URL is resolved against the page URL and fetched on the IO
 * scheduler; the bytes are delivered on the main thread, nothing when the download fails.
 */
public class FaviconLoader {
    /**
     * Icons larger than this are not read.
     */
    public static final int MAX_BYTES = 1024 * 1024;

    public Observable<byte[]> load(final String pageUrl, final String iconUrl) {
        return Observable.fromCallable(new Callable<byte[]>() {
            @Override
            public byte[] call() throws Exception {
                // A relative icon URL such as /icon.png resolves against pageUrl; without pageUrl,
                // iconUrl must be absolute.
                URL url = pageUrl != null ? new URL(new URL(pageUrl), iconUrl) : new URL(iconUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try {
                    // Any status outside 200-299 fails the download.
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        // Checked after each chunk, so up to MAX_BYTES plus one 8192-byte buffer
                        // is read before giving up.
                        if (out.size() > MAX_BYTES) {
                            throw new java.io.IOException("favicon too large: " + url);
                        }
                    }
                    in.close();
                    return out.toByteArray();
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(MainScheduler.getIoScheduler())
                // A failed download emits nothing: the page keeps its current icon.
                .onErrorResumeNext(Observable.<byte[]>empty())
                .observeOn(SchedulerProvider.getMainScheduler());
    }
}
