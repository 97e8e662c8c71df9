/*
 * Decodes a SignInButtonConfig from a parcel of tagged fields. After the object header gives the
 * end position, it reads field headers until that position, dispatching on the field id to three
 * ints and a Scope array, then checks that reading stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;

public final class SignInButtonConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = QueryUtils.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, zero ints and a null scope array.
        Scope[] scopeArr = null;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
              // The low 16 bits of each header hold the field id; unrecognised ids are skipped
              // instead of failing.
              switch (0xffff & header) {
              case 1:
                  i3 = QueryUtils.readInt(parcel, header);
                  break;
              case 2:
                  i2 = QueryUtils.readInt(parcel, header);
                  break;
              case 3:
                  i = QueryUtils.readInt(parcel, header);
                  break;
              case 4:
                  scopeArr = QueryUtils.createTypedArray(parcel, header, Scope.CREATOR);
                  break;
              default:
                  QueryUtils.skipUnknownField(parcel, header);
                  break;
              }
        }
        QueryUtils.ensureAtEnd(parcel, end);
        // Field ids 1, 2 and 3 feed the first three constructor arguments in that order.
        return new SignInButtonConfig(i3, i2, i, scopeArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInButtonConfig[i];
    }
}
