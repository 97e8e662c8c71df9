/*
 * Rebuilds a zzb from a parcel. It reads the header to find the end position, then loops over the
 * fields, where the low 16 bits of each field header give its id. Id 1 is read as a Bundle, id 2
 * as a Feature array, and any other id is skipped. Finally it checks that reading stopped at the
 * end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.zzb;

public final class FeatureBundleCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		Feature[] features = null;
		int end = QueryUtils.readHeader(parcel);
		Bundle bundle1 = null;
		while (parcel.dataPosition() < end) {
			int header = parcel.readInt();
			switch (65535 & header) {
				case 1: {
					bundle1 = QueryUtils.readBundle(parcel, header);
					break;
				}
				case 2: {
					features = QueryUtils.readTypedArray(parcel, header, Feature.CREATOR);
					break;
				}
				default: {
					QueryUtils.skipField(parcel, header);
					break;
				}
			}
		}

		QueryUtils.checkEnd(parcel, end);
		// A field that is absent from the parcel leaves its value null.
		return new zzb(bundle1, features);
	}

	@Override
	public final Object[] newArray(int n) {
		return new zzb[n];
	}
}
