/*
 * Parcelable creator that rebuilds FlexboxLayoutManager.LayoutParams from a Parcel and allocates
 * typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.flexbox.FlexboxLayoutManager;

public final class LayoutParamsCreator implements Parcelable.Creator<FlexboxLayoutManager.LayoutParams> {
    @Override
    public FlexboxLayoutManager.LayoutParams createFromParcel(Parcel parcel) {
        return new FlexboxLayoutManager.LayoutParams(parcel);
    }

    @Override
    public FlexboxLayoutManager.LayoutParams[] newArray(int size) {
        return new FlexboxLayoutManager.LayoutParams[size];
    }
}
