/*
 * Rebuilds a Feature from a parcel written as a sequence of tagged fields. It reads an object
 * header for the end position, then reads one int header per field and dispatches on its low 16
 * bits. Field 1 is the name, field 2 the int version and field 3 an 8-byte long version, and any
 * other field is skipped. A field that never appears keeps its default: a null name, version 0 or
 * long version -1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

public final class FeatureCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = QueryUtils.validateObjectHeader(parcel);
        String name = null;
        int version = 0;
        long longVersion = -1;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field: a header of 0x00050002 masks to 2 and is read
            // as the version.
            switch (0xffff & header) {
                case 1:
                    name = QueryUtils.createString(parcel, header);
                    break;
                case 2:
                    version = QueryUtils.readInt(parcel, header);
                    break;
                case 3:
                    // Checks that the field holds 8 bytes before the raw readLong, so a wrongly
                    // sized field is not read as a long.
                    QueryUtils.checkFieldSize(parcel, header, 8);
                    longVersion = parcel.readLong();
                    break;
                default:
                    QueryUtils.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the end given by the object header.
        QueryUtils.ensureAtEnd(parcel, end);
        return new Feature(name, version, longVersion);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Feature[i];
    }
}
