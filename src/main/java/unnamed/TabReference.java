/*
 * Holds a tab only weakly, so this reference never keeps the tab from being garbage collected.
 */
package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

public class TabReference {
    public final WeakReference<Tab> tabRef;

    public TabReference(Tab tab) {
        this.tabRef = new WeakReference<>(tab);
    }
}
