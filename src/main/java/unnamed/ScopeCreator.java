/*
 * Rebuilds a Scope from a Parcel by reading a length-prefixed block of tagged fields. Field 1 is
 * read as an int, field 2 as a string, and any other field id is skipped. The loop stops at the
 * end offset returned by readHeader, and that same offset is then passed to finishHeader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = QueryUtils.readHeader(parcel);
        // Fields absent from the parcel keep these defaults, so the Scope can be built with 0 and
        // null.
        String value = null;
        int n = 0;
        // Each pass reads one header int and then the field it tags, which moves dataPosition
        // forward until it reaches end.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) header) {
                case 1:
                    n = QueryUtils.readIntField(parcel, header);
                    break;
                case 2:
                    value = QueryUtils.readString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still reads.
                    QueryUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        QueryUtils.finishHeader(parcel, end);
        return new Scope(n, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's slots all start out null.
        return new Scope[size];
    }
}
