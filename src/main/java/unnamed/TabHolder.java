/*
 * Holds one Tab reference that is fixed when constructed.
 */
package unnamed;

import com.fenvoro.tab.Tab;

public class TabHolder {
  public final Tab tab;
  
  public TabHolder(Tab tab) {
    this.tab = tab;
  }
}
