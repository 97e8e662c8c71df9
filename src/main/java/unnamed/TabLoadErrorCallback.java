/*
 * Rx error function for tab loading. On any error it takes the oldest pending id, removes that id
 * from the tab's pending callbacks, and returns null. When no ids are pending, it does nothing.
 */
package unnamed;

import rx.functions.Func1;

import com.fenvoro.tab.Tab;

import java.util.ArrayList;

public class TabLoadErrorCallback implements Func1 {
    public final Tab tab;
    public final ArrayList pendingIds;

    public TabLoadErrorCallback(final Tab tab, ArrayList pendingIds) {
        this.tab = tab;
        this.pendingIds = pendingIds;
    }

    @Override
    public Object call(Object o) {

        Throwable x = (Throwable) o;

        if (!this.pendingIds.isEmpty()) {

            int number = (Integer) this.pendingIds.remove(0);
            this.tab.pendingCallbacks.remove(Integer.valueOf(number));
        }

        return null;
    }
}
