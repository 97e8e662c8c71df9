/*
 * Wraps one HTTP reply: its status, header fields, body and the request that got it, with a null
 * reason phrase stored as an empty string. challenges() picks the header by status, 401
 * WWW-Authenticate or 407 Proxy-Authenticate, and passes each field value to parseChallenges,
 * which splits the text into schemes and their parameters and appends them in order, so several
 * fields yield one combined list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An HTTP response: status, header fields and the body, with the request that produced it.
 */
public final class HttpResponse {
    /** The request that got this response (after redirects and authentication, the last one). */
    public final Request request;
    public final int code;
    public final String message;
    public final Headers headers;
    public final ResponseBody body;

    public HttpResponse(Request request, int code, String message, Headers headers, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message == null ? "" : message;
        this.headers = headers;
        this.body = body;
    }

    /** True for codes 200 to 299. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String header(String name) {
        return headers.get(name);
    }

    /**
     * The challenges of a 401 (WWW-Authenticate) or 407 (Proxy-Authenticate) response, in order;
     * empty for other codes.
     */
    public List<AuthChallenge> challenges() {
        List<AuthChallenge> result = new ArrayList<>();
        String headerName;
        if (code == 401) {
            headerName = "WWW-Authenticate";
        } else if (code == 407) {
            headerName = "Proxy-Authenticate";
        } else {
            // Any other code, 2xx included, has no challenges; the result is an empty list, not
            // null.
            return result;
        }
        for (String value : headers.values(headerName)) {
            parseChallenges(value, result);
        }
        return result;
    }

    /** Parses "Scheme a=b, c="d", Scheme2 e=f" into challenges, appended to {@code out}. */
    public static void parseChallenges(String header, List<AuthChallenge> out) {
        int pos = 0;
        int length = header.length();
        String scheme = null;
        Map<String, String> params = null;
        while (true) {
            pos = skip(header, pos, " \t,");
            if (pos >= length) {
                break;
            }
            int tokenEnd = pos;
            // A token ends at a space, tab, comma or '=', so "Basic realm" yields "Basic" and
            // stops before the space.
            while (tokenEnd < length && " \t,=".indexOf(header.charAt(tokenEnd)) < 0) {
                tokenEnd++;
            }
            String token = header.substring(pos, tokenEnd);
            int afterToken = skip(header, tokenEnd, " \t");
            // A token followed by '=' is a parameter only once a scheme has been read; otherwise
            // it starts a new challenge. For Basic realm="x", charset=UTF-8, "Basic" becomes the
            // scheme, then realm and charset become its parameters.
            if (scheme != null && afterToken < length && header.charAt(afterToken) == '=') {
                // name=value or name="quoted value" of the current challenge
                pos = skip(header, afterToken + 1, " \t");
                StringBuilder value = new StringBuilder();
                if (pos < length && header.charAt(pos) == '"') {
                    pos++;
                    while (pos < length && header.charAt(pos) != '"') {
                        // A backslash makes the next character literal, so an escaped quote stays
                        // in the value instead of ending it.
                        if (header.charAt(pos) == '\\' && pos + 1 < length) {
                            pos++;
                        }
                        value.append(header.charAt(pos++));
                    }
                    pos++; // closing quote
                } else {
                    while (pos < length && ",".indexOf(header.charAt(pos)) < 0) {
                        value.append(header.charAt(pos++));
                    }
                }
                // Names are lower-cased; an unquoted value runs to the next comma, spaces
                // included, and is trimmed here. A repeated name overwrites the earlier value.
                params.put(token.toLowerCase(Locale.US), value.toString().trim());
            } else {
                // a new scheme starts
                if (scheme != null) {
                    out.add(new AuthChallenge(scheme, params));
                }
                scheme = token;
                params = new LinkedHashMap<>();
                pos = tokenEnd;
            }
        }
        // The last challenge has no following scheme to close it, so it is added here; an empty or
        // all-comma header adds nothing.
        if (scheme != null) {
            out.add(new AuthChallenge(scheme, params));
        }
    }

    private static int skip(String s, int pos, String chars) {
        while (pos < s.length() && chars.indexOf(s.charAt(pos)) >= 0) {
            pos++;
        }
        return pos;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", message=" + message + ", url=" + request.url + "}";
    }
}
