package unnamed;

import java.nio.charset.Charset;

/**
 * Byte and charset helpers shared by the HTTP layer.
 */
public final class ByteUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    private ByteUtil() {
    }

    /** Throws when [offset, offset + count) does not lie within an array of {@code size}. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        // A negative offset or count makes the OR negative. Testing size - offset < count avoids
        // overflowing offset + count.
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, count));
        }
    }
}
