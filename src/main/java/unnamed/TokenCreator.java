/*
 * Parcelable creator that rebuilds a MediaSessionCompat.Token. On API 21 and later it reads a
 * nested Parcelable, and before that a strong binder. It then wraps the value with
 * Token.fromToken.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.MediaSessionCompat;

public final class TokenCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel p) {
        // The read must match how the token was written on the same API level, or the parcel is
        // read wrongly.
        Object inner = Build.VERSION.SDK_INT >= 21 ? p.readParcelable(null) : p.readStrongBinder();
        return MediaSessionCompat.Token.fromToken(inner);
    }

    @Override
    public Object[] newArray(int size) {
        return new MediaSessionCompat.Token[size];
    }
}
