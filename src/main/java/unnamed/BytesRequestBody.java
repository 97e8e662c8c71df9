package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body held in memory: {@code byteCount} bytes of {@code bytes} from {@code offset}.
 */
public class BytesRequestBody extends StringRequestBody {
    /** Sent as the Content-Type header; null sends none. */
    public final MediaType contentType;
    public final int byteCount;
    public final byte[] bytes;
    public final int offset;

    public BytesRequestBody(MediaType contentType, int byteCount, byte[] bytes, int offset) {
        this.contentType = contentType;
        this.byteCount = byteCount;
        this.bytes = bytes;
        this.offset = offset;
    }

    public void writeTo(OutputStream out) throws IOException {
        // Writes exactly byteCount bytes from offset. The array is used as held, so changes made
        // to it before writing are sent.
        out.write(bytes, offset, byteCount);
    }
}
