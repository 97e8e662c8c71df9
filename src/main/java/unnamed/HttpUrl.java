package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * An http or https URL that a request is sent to.
 */
public final class HttpUrl {
    /** The URL as text. */
    public final String url;
    public final URL javaUrl;

    /**
     * Checks nothing itself; get and parse do the scheme and host checks.
     */
    public HttpUrl(URL javaUrl) {
        this.javaUrl = javaUrl;
        this.url = javaUrl.toString();
    }

    /** {@code url} as an HttpUrl, or null when its scheme is neither http nor https. */
    public static HttpUrl get(URL url) {
        String scheme = url.getProtocol().toLowerCase(Locale.US);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return null;
        }
        // A URL without a host, such as "http:/path", is refused as well.
        if (url.getHost() == null || url.getHost().isEmpty()) {
            return null;
        }
        return new HttpUrl(url);
    }

    /** {@code url} as an HttpUrl, or null when it is not a well-formed http or https URL. */
    public static HttpUrl parse(String url) {
        try {
            return get(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The URL that {@code link} names relative to this one, or null. */
    public HttpUrl resolve(String link) {
        try {
            // An absolute link replaces this URL. Because the result goes through get, a "mailto:"
            // link gives null.
            return get(new URL(javaUrl, link));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public boolean isHttps() {
        return javaUrl.getProtocol().equalsIgnoreCase("https");
    }

    @Override
    public String toString() {
        return url;
    }
}
