package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import rx.functions.Func1;

/**
 * Decodes the bytes a {@link FaviconLoader} fetched into the favicon bitmap (null when they are
 * not an image).
 */
public class FaviconResultMapper implements Func1<byte[], Bitmap> {
    public final FaviconLoader loader;

    public FaviconResultMapper(FaviconLoader loader) {
        this.loader = loader;
    }

    @Override
    public Bitmap call(byte[] data) {
        // Null or empty bytes give null without decoding. decodeByteArray also returns null for
        // bytes that are not an image.
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
