/*
 * Holds one dropdown menu entry: an id, a display label and an enabled flag set by the
 * constructor, plus a group-header flag that stays false unless assigned directly.
 */
package unnamed;

import org.chromium.ui.DropdownItemBase;

public class ContextMenuItem extends DropdownItemBase {
   public boolean enabled;
   public boolean groupHeader;
   public int mId;
   public String mLabel;

   public ContextMenuItem(int id, String label, boolean enabled) {
      this.mId = id;
      this.mLabel = label;
      this.enabled = enabled;
   }

   public String getLabel() {
      return this.mLabel;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public boolean isGroupHeader() {
      return this.groupHeader;
   }
}
