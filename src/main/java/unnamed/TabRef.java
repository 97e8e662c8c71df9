/*
 * Holds a title with a weakly referenced Tab, so the Tab can be collected while the title remains.
 */
package unnamed;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

public class TabRef {
	public final WeakReference<Tab> tabRef;
	public final String title;

	public TabRef(Tab tab, String title) {
		tabRef = new WeakReference<Tab>(tab);
		this.title = title;
	}
}
