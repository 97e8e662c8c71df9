package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens HTTP connections for the crash report upload with the timeouts the app's requests use.
 */
public final class HttpUtil {
    /**
     * Applied separately to connecting and to reading, not to the whole request.
     */
    public static final int TIMEOUT_MS = 30000;

    private HttpUtil() {
    }

    public static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setUseCaches(false);
        // A null version name leaves the version empty rather than writing "null".
        connection.setRequestProperty("User-Agent", "Puffin/" + (AppInfo.versionName == null ? "" : AppInfo.versionName));
        return connection;
    }
}
