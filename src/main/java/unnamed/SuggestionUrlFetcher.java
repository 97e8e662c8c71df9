package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a search engine's suggestion document; mUrl is the engine's suggestion URL, to which
 * the encoded query is appended.
 */
public class SuggestionUrlFetcher {
    /**
     * Applies to connecting and to each read separately, so a slow body can take well over 5 s in
     * total.
     */
    public static final int TIMEOUT_MS = 5000;
    public final String mUrl;

    public SuggestionUrlFetcher(String url) {
        this.mUrl = url;
    }

    /** Returns the body of a GET of the URL as UTF-8 text; a non-2xx answer throws. */
    public static String fetchUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            // Checked before reading, so an error page or an unfollowed redirect is never returned
            // as suggestions.
            if (code < 200 || code >= 300) {
                throw new IOException("suggestion request failed: HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream. With a non-empty buffer it does not return 0.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the status throw and a failed read.
            connection.disconnect();
        }
    }
}
