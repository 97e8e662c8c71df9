package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL helpers for text typed into the address bar or handed in by an intent: whether the text is
 * a URL (else it is searched for), its normal form, and whether a URL is one of the app's own.
 */
public final class UrlUtils {
    /** Schemes whose URLs carry no host ("about:blank", "mailto:x@y"). */
    private static final String[] OPAQUE_SCHEMES = {
            "about", "blob", "content", "data", "fenvoro", "file", "intent", "javascript", "mailto",
            "market", "tel"};
    private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");
    private static final Pattern LABEL = Pattern.compile("[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?");
    private static final Pattern TOP_LEVEL = Pattern.compile("[a-zA-Z][a-zA-Z0-9-]*[a-zA-Z0-9]|xn--[a-zA-Z0-9-]+");
    private static final Pattern IPV4 = Pattern.compile("(?:(?:25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1?\\d?\\d)");
    private static final Pattern PORT = Pattern.compile("\\d{1,5}");

    private UrlUtils() {
    }

    /**
     * True when the text names a page rather than search words: "example.com", "10.0.0.1:8080/x",
     * "localhost" and "about:blank" are URLs; "hello", "3.14" and anything with a blank are not.
     * An http(s) or scheme-less URL needs a host with a dot and a top-level name, an IPv4
     * address, or "localhost", so that "http://hello/" (a fixed-up single word) is searched for.
     */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        if (s.isEmpty() || containsWhitespace(s)) {
            return false;
        }
        String scheme = schemeOf(s);
        if (scheme == null) {
            // "name@example.com" without a scheme is a mail address, searched for.
            String authority = authorityOf(s);
            return authority.indexOf('@') < 0 && isHostAndPort(authority);
        }
        String rest = s.substring(scheme.length() + 1);
        if (!rest.startsWith("//")) {
            return isOpaqueScheme(scheme) && rest.length() > 0;
        }
        String authority = authorityOf(rest.substring(2));
        if (authority.isEmpty()) {
            return scheme.equals("file");
        }
        return isHostAndPort(authority) || !(scheme.equals("http") || scheme.equals("https"));
    }

    /**
     * The text as a full URL: trimmed, "http://" put in front when it has no scheme, scheme and
     * host lower-cased, and "/" as the path of a bare host: " Example.COM " gives
     * "http://example.com/".
     */
    public static String normalize(String text) {
        String s = text.trim();
        String scheme = schemeOf(s);
        if (scheme == null) {
            scheme = "http";
        } else {
            s = s.substring(scheme.length() + 1);
            if (!s.startsWith("//")) {
                return scheme + ":" + s;
            }
            s = s.substring(2);
        }
        String authority = authorityOf(s);
        String tail = s.substring(authority.length());
        int at = authority.lastIndexOf('@');
        authority = authority.substring(0, at + 1) + authority.substring(at + 1).toLowerCase(Locale.ROOT);
        if (!authority.isEmpty() && !tail.startsWith("/")) {
            tail = "/" + tail;
        }
        return scheme + "://" + authority + tail;
    }

    /**
     * True for the app's own pages, which are not shown to the user as page addresses: the start
     * page, "about:" and "fenvoro:" URLs (and no URL at all).
     */
    public static boolean isInternalUrl(String url) {
        if (url == null || StartPageBridge.isStartPageUrl(url)) {
            return true;
        }
        String scheme = schemeOf(url.trim());
        return "about".equals(scheme) || "fenvoro".equals(scheme);
    }

    /**
     * The lower-cased scheme of s, or null when s has none. "localhost:8080" and "example.com:80/x"
     * are a host and port, not a scheme: a scheme is followed by "//" or is a host-less one.
     */
    private static String schemeOf(String s) {
        Matcher m = SCHEME.matcher(s);
        if (!m.find()) {
            return null;
        }
        String scheme = s.substring(0, m.end() - 1).toLowerCase(Locale.ROOT);
        if (s.startsWith("//", m.end()) || isOpaqueScheme(scheme)) {
            return scheme;
        }
        return null;
    }

    private static boolean isOpaqueScheme(String scheme) {
        for (String opaque : OPAQUE_SCHEMES) {
            if (opaque.equals(scheme)) {
                return true;
            }
        }
        return false;
    }

    /** The part of s up to the first "/", "?" or "#". */
    private static String authorityOf(String s) {
        int end = s.length();
        for (char c : new char[] {'/', '?', '#'}) {
            int i = s.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return s.substring(0, end);
    }

    /** "[user@]host[:port]" where host is a domain name, an IPv4 address or "localhost". */
    private static boolean isHostAndPort(String authority) {
        String hostPort = authority.substring(authority.lastIndexOf('@') + 1);
        String host = hostPort;
        int colon = hostPort.lastIndexOf(':');
        if (colon >= 0) {
            if (!PORT.matcher(hostPort.substring(colon + 1)).matches()) {
                return false;
            }
            host = hostPort.substring(0, colon);
        }
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        if (host.equalsIgnoreCase("localhost") || IPV4.matcher(host).matches()) {
            return true;
        }
        String[] labels = host.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return TOP_LEVEL.matcher(labels[labels.length - 1]).matches();
    }

    private static boolean containsWhitespace(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (Character.isWhitespace(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
