package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

/**
 * Reads saved tabs back in the layout of {@link TabManager#writeToParcel}: the tab count, the
 * active position, then each tab. The manager it returns only carries the tabs and the position.
 */
public final class TabManagerCreator implements Parcelable.Creator<TabManager> {
    @Override
    public TabManager createFromParcel(Parcel source) {
        TabManager manager = new TabManager(null, false, false, null);
        // The read order must match writeToParcel: count, then active position, then the tabs.
        int count = source.readInt();
        manager.activePosition = source.readInt();
        for (int i = 0; i < count; i++) {
            Tab tab = source.readParcelable(Tab.class.getClassLoader());
            // Null tabs are skipped, so the list can end up shorter than count while
            // activePosition is kept as written.
            if (tab != null) {
                manager.tabs.add(tab);
            }
        }
        return manager;
    }

    @Override
    public TabManager[] newArray(int size) {
        return new TabManager[size];
    }
}
