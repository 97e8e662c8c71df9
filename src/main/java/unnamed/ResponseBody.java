package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The body of a response, read fully from the connection before the response is handed out.
 */
public final class ResponseBody {
    /** From the Content-Type header; null when the response had none. */
    public final MediaType contentType;
    public final byte[] bytes;
    /**
     * Set only by close; the bytes stay, so reading still works after closing.
     */
    public boolean closed;

    public ResponseBody(MediaType contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }

    public long contentLength() {
        // The whole body is in memory, so the length is exact and never -1.
        return bytes.length;
    }

    /** The body decoded with the Content-Type charset, UTF-8 when none or an unknown one is named. */
    public String readString() {
        Charset charset = ByteUtil.UTF_8;
        if (contentType != null && contentType.charset != null) {
            try {
                charset = Charset.forName(contentType.charset);
            } catch (IllegalArgumentException ignored) {
                // unknown charset: keep UTF-8
            }
        }
        return new String(bytes, charset);
    }

    public InputStream byteStream() {
        // Each call gives a fresh stream from the first byte, and reading one leaves later calls
        // unaffected.
        return new ByteArrayInputStream(bytes);
    }

    /** The bytes are already off the connection, so closing only marks the body consumed. */
    public void close() {
        closed = true;
    }
}
