package unnamed;

import java.util.Locale;

/**
 * A parsed Content-Type value ("type/subtype; charset=..."), the media type of a request or
 * response body.
 */
public final class MediaType {
    /** The charset parameter as written, or null when the value has none. */
    public final String charset;
    public final String mediaType;

    public MediaType(String mediaType, String charset) {
        this.mediaType = mediaType;
        this.charset = charset;
    }

    /**
     * Returns the media type of {@code string}, or null when it is not of the form
     * "type/subtype" followed by optional ";name=value" parameters.
     */
    public static MediaType parse(String string) {
        // Null input gives null rather than an exception.
        if (string == null) {
            return null;
        }
        // Trailing empty parts are dropped, so "text/html;" has one part.
        String[] parts = string.split(";");
        String type = parts[0].trim();
        int slash = type.indexOf('/');
        // Rejects "/html", "text/", "a/b/c" and any space inside the type.
        if (slash <= 0 || slash == type.length() - 1 || type.indexOf('/', slash + 1) >= 0
                || type.indexOf(' ') >= 0) {
            return null;
        }
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String parameter = parts[i].trim();
            // Empty parameters, as in "a/b;;c=d", are skipped.
            if (parameter.isEmpty()) {
                continue;
            }
            int eq = parameter.indexOf('=');
            // A parameter with no '=' or no name before it makes the whole value invalid.
            if (eq <= 0) {
                return null;
            }
            String name = parameter.substring(0, eq).trim();
            String value = parameter.substring(eq + 1).trim();
            // Quotes come off only when the value starts and ends with one: "\"UTF-8\"" gives
            // UTF-8.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Names match case-insensitively; Locale.US keeps lowercasing stable in locales such
            // as Turkish.
            if (name.toLowerCase(Locale.US).equals("charset")) {
                // A repeated charset passes only when equal ignoring case; the later spelling is
                // kept.
                if (charset != null && !charset.equalsIgnoreCase(value)) {
                    return null; // two different charsets
                }
                charset = value;
            }
        }
        // The whole input, parameters included, is kept and returned by toString.
        return new MediaType(string, charset);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
