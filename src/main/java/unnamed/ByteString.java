package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * An immutable sequence of bytes, here used to Base64-encode credentials.
 */
public final class ByteString {
    public final byte[] data;

    public ByteString(byte[] data) {
        this.data = data;
    }

    /** The bytes of {@code s} in {@code charset}. */
    public static ByteString encodeString(String s, Charset charset) {
        if (s == null) {
            throw new IllegalArgumentException("s == null");
        }
        // The bytes depend on the charset, e.g. non-ASCII text differs between ISO-8859-1 and
        // UTF-8.
        return new ByteString(s.getBytes(charset));
    }

    /** Standard Base64 with padding. */
    public String base64() {
        // NO_WRAP keeps the result on one line, as a header value needs.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
