/*
 * Rebuilds CoordinatorLayout.SavedState objects from a Parcel and makes typed arrays of them for
 * Android's Parcelable mechanism.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;

/**
 * Saved state creator class.
 */
public final class CoordinatorSavedStateCreator implements Parcelable.ClassLoaderCreator<CoordinatorLayout.SavedState> {
    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new CoordinatorLayout.SavedState(in, loader);
    }

    @Override
    public CoordinatorLayout.SavedState createFromParcel(Parcel in) {
        // Without a loader argument, null is passed on as the class loader.
        return new CoordinatorLayout.SavedState(in, null);
    }

    @Override
    public CoordinatorLayout.SavedState[] newArray(int size) {
        return new CoordinatorLayout.SavedState[size];
    }
}
