/*
 * Immutable width and height pair with value equality, a hash combining both, and a WxH text form
 * such as 1920x1080.
 */
package unnamed;

public class Dimensions {

    public final int mWidth;
    public final int mHeight;

    public Dimensions(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;

        if (obj == null) {
            ret = false;
        } else if (this == obj) {
            ret = true;
        } else if (obj instanceof Dimensions) {
            Dimensions other = (Dimensions) obj;
            ret = mWidth == other.mWidth && mHeight == other.mHeight;
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Rotating width by 16 bits keeps swapped pairs apart: 1x2 hashes to 65538, 2x1 to 131073.
        return (mHeight ^ ((mWidth << 16) | (mWidth >>> 16)));
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
