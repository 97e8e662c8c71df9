/*
 * Parcelable creator that rebuilds NavigationHistoryInfo. It reads the current index, then an
 * entry count, then a title followed by a URL for each entry, so the writing side must use the
 * same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.NavigationHistoryInfo;

public final class NavigationHistoryInfoCreator implements Parcelable.Creator<NavigationHistoryInfo> {
    @Override
    public NavigationHistoryInfo createFromParcel(Parcel in) {
        int currentIndex = in.readInt();
        int entryCount = in.readInt();
        // A negative count makes these allocations throw NegativeArraySizeException.
        String[] titles = new String[entryCount];
        String[] urls = new String[entryCount];
        for (int i = 0; i < entryCount; i++) {
            titles[i] = in.readString();
            urls[i] = in.readString();
        }
        return new NavigationHistoryInfo(currentIndex, titles, urls);
    }

    @Override
    public NavigationHistoryInfo[] newArray(int size) {
        return new NavigationHistoryInfo[size];
    }
}
