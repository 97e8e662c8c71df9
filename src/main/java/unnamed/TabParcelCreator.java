package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;

/**
 * Reads a tab back from a parcel in the order {@link Tab#writeToParcel} wrote it. Only normal
 * tabs are saved, so a restored tab is never incognito.
 */
public final class TabParcelCreator implements Parcelable.Creator<Tab> {
    @Override
    public Tab createFromParcel(Parcel source) {
        Tab tab = new Tab(false);
        // Field order must match Tab.writeToParcel exactly. A shift misreads every later field.
        tab.tabId = source.readInt();
        tab.mUrl = source.readString();
        tab.mTitle = source.readString();
        tab.pageLabel = source.readString();
        NavigationHistoryInfo history = source.readParcelable(NavigationHistoryInfo.class.getClassLoader());
        // A null history leaves the new tab's own history in place.
        if (history != null) {
            tab.navigationHistory = history;
        }
        // Any nonzero byte means desktop mode.
        tab.desktopMode = source.readByte() != 0;
        return tab;
    }

    @Override
    public Tab[] newArray(int size) {
        return new Tab[size];
    }
}
