package unnamed;

import android.graphics.BitmapFactory;

/**
 * Converts a {@code byte[]} into a decoded Bitmap.
 */
public class BitmapDecoder implements ErrorCallback {
    public BitmapDecoder(ImageSource source) {}

    @Override
    public Object convert(Object binary) {
        // The input must be a byte[]; BitmapFactory returns null when the data cannot be decoded.
        return BitmapFactory.decodeByteArray((byte[])binary, 0, ((byte[])binary).length);
    }
}
