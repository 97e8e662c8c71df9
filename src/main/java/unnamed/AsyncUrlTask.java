package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A background task about one URL (the feedback SDK's download task as the code reaches it): it
 * keeps the URL and the notifier told of the result, and opens connections to the URL following
 * redirects itself.
 */
public abstract class AsyncUrlTask extends AsyncTask {
    public final Context mContext;
    public final String mUrlString;
    public final TaskNotifier mNotifier;

    public AsyncUrlTask(Context context, String urlString, TaskNotifier notifier) {
        this.mContext = context;
        this.mUrlString = urlString;
        this.mNotifier = notifier;
    }

    /**
     * Opens a connection to url. A 301, 302 or 303 answer whose Location leaves the host's
     * protocol is followed by hand (HttpURLConnection does not cross protocols), at most
     * remainingRedirects times.
     */
    public HttpURLConnection openConnection(URL url, int remainingRedirects) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connection follows same-protocol redirects itself. Only a change of protocol comes
        // back here as a 3xx.
        connection.setInstanceFollowRedirects(true);
        // This sends the request, so the connection returned already holds its response.
        int code = connection.getResponseCode();
        if ((code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER) && remainingRedirects > 0) {
            String location = connection.getHeaderField("Location");
            if (location != null) {
                // A relative Location is resolved against the current url.
                URL movedUrl = new URL(url, location);
                if (!movedUrl.getProtocol().equals(url.getProtocol())) {
                    connection.disconnect();
                    // Each hop uses up one redirect. At 0, the redirect response itself is
                    // returned.
                    return openConnection(movedUrl, remainingRedirects - 1);
                }
            }
        }
        // A 3xx with no Location, or with none left to follow, is returned as it is.
        return connection;
    }
}
