/*
 * Takes the first Digest challenge in a response and checks that it can be answered. It then
 * hashes the credentials into HA1 and the method and path into HA2, and returns the original
 * request rebuilt with a Proxy-Authorization header. A null return means no header could be built.
 * intercept is synchronized because nonceCount and the SecureRandom persist across calls.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Answers a proxy's Digest challenge (RFC 7616, MD5 with qop "auth" or none) with a
 * Proxy-Authorization header computed from the username and password.
 */
public class DigestProxyAuthenticator implements HttpAuthenticator {
    public final String mUsername;
    public final String mPassword;
    public final SecureRandom random = new SecureRandom();
    /**
     * This is counted over every qop answer this instance gives and is never reset, so the first
     * answer sends nc=00000001.
     */
    public int nonceCount;

    public DigestProxyAuthenticator(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }

    /** Null when the response has no Digest challenge or one with an algorithm other than MD5. */
    @Override
    public synchronized Request intercept(HttpRoute route, HttpResponse response) {
        AuthChallenge challenge = null;
        for (AuthChallenge c : response.challenges()) {
            if (c.scheme.equalsIgnoreCase("digest")) {
                challenge = c;
                break;
            }
        }
        // Without a nonce, no response hash can be computed.
        if (challenge == null || challenge.params.get("nonce") == null) {
            return null;
        }
        String algorithm = challenge.params.get("algorithm");
        if (algorithm != null && !algorithm.equalsIgnoreCase("MD5")) {
            return null;
        }
        String realm = challenge.realm != null ? challenge.realm : "";
        String nonce = challenge.params.get("nonce");
        String opaque = challenge.params.get("opaque");
        String qop = null;
        String qopOptions = challenge.params.get("qop");
        if (qopOptions != null) {
            // qop arrives as a list such as "auth,auth-int"; any entry equal to auth, after
            // trimming and ignoring case, selects auth.
            for (String option : qopOptions.split(",")) {
                if (option.trim().equalsIgnoreCase("auth")) {
                    qop = "auth";
                }
            }
            if (qop == null) {
                return null; // only auth-int offered
            }
        }

        Request request = response.request;
        HttpUrl url = request.url;
        // getFile gives the path plus any query, for example "/a?b=1"; an empty path becomes "/".
        String uri = url.javaUrl.getFile().isEmpty() ? "/" : url.javaUrl.getFile();
        String ha1 = md5(mUsername + ":" + realm + ":" + mPassword);
        String ha2 = md5(request.method + ":" + uri);
        StringBuilder header = new StringBuilder("Digest username=\"").append(mUsername)
                .append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce)
                .append("\", uri=\"").append(uri).append('"');
        String digest;
        if (qop != null) {
            // nc is the counter as eight lowercase hex digits (the third answer sends "00000003").
            // cnonce is 16 hex digits from a random long.
            String nc = String.format(Locale.US, "%08x", ++nonceCount);
            String cnonce = String.format(Locale.US, "%016x", random.nextLong());
            // With qop, response = MD5(HA1:nonce:nc:cnonce:qop:HA2).
            digest = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);
            header.append(", qop=").append(qop).append(", nc=").append(nc)
                    .append(", cnonce=\"").append(cnonce).append('"');
        } else {
            // Without qop, the shorter form MD5(HA1:nonce:HA2) is used.
            digest = md5(ha1 + ":" + nonce + ":" + ha2);
        }
        header.append(", response=\"").append(digest).append('"');
        if (opaque != null) {
            header.append(", opaque=\"").append(opaque).append('"');
        }
        if (algorithm != null) {
            // The algorithm is echoed as the challenge spelled it, and only if the challenge named
            // one.
            header.append(", algorithm=").append(algorithm);
        }
        return request.newBuilder().header("Proxy-Authorization", header.toString()).build();
    }

    public static String md5(String s) {
        try {
            // Text is encoded as ISO-8859-1 before hashing.
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("ISO-8859-1")));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Masking each byte to 0..255 keeps negative bytes at two hex digits, so the
                // result is always 32 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new AssertionError(e);
        }
    }
}
