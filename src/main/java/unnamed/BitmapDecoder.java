package unnamed;

import android.graphics.BitmapFactory;

import rx.functions.Func1;

/**
 * Converts a {@code byte[]} into a decoded Bitmap.
 */
public class BitmapDecoder implements Func1 {
    public BitmapDecoder(FaviconLoader source) {}

    @Override
    public Object call(Object binary) {
        // The input must be a byte[]; BitmapFactory returns null when the data cannot be decoded.
        return BitmapFactory.decodeByteArray((byte[])binary, 0, ((byte[])binary).length);
    }
}
