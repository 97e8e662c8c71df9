/*
 * Holds a single AllTabsSeekBar.ColumnMode reference, set once in the constructor and never
 * changed.
 */
package unnamed;

import com.fenvoro.app.alltabs.AllTabsSeekBar;

public class SeekBarListenerHolder {
   public final AllTabsSeekBar.ColumnMode listener;

   public SeekBarListenerHolder(AllTabsSeekBar.ColumnMode listener) {
      this.listener = listener;
   }
}
