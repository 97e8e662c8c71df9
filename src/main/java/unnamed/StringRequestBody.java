/*
 * Encodes a string as a byte request body. Without a content type the text is UTF-8; a type
 * lacking a usable charset gets UTF-8 and an appended charset=utf-8 parameter.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class StringRequestBody {

    public static StringRequestBody create(MediaType contentType, String content) {
        Charset charset = ByteUtil.UTF_8;
        if (contentType != null) {
            charset = null;
            try {
                String charsetName = contentType.charset;
                if (charsetName != null) {
                    charset = Charset.forName(charsetName);
                }
            } catch (IllegalArgumentException ignored) {
                // an unknown or malformed charset falls back to UTF-8 below
            }
            if (charset == null) {
                charset = ByteUtil.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        // content must be non-null, since getBytes is called on it directly.
        byte[] bytes = content.getBytes(charset);
        int byteCount = bytes.length;
        // Offset 0 and a count equal to the array length always pass this check.
        ByteUtil.checkOffsetAndCount(bytes.length, 0, byteCount);
        return new BytesRequestBody(contentType, byteCount, bytes, 0);
    }
}
