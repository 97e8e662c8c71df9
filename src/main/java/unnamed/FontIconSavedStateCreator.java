package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.shamanland.fonticon.FontIconView;

/**
 * This class implements a saved state creator for a font icon view.
 */
public final class FontIconSavedStateCreator implements Parcelable.Creator<FontIconView.SavedState> {

    @Override
    public FontIconView.SavedState createFromParcel(Parcel in) {
        // This creator has no class loader, so the state is read with a null loader.
        return new FontIconView.SavedState(in, null);
    }

    @Override
    public FontIconView.SavedState[] newArray(int size) {
        return new FontIconView.SavedState[size];
    }
}
