/*
 * Exposes a SwitchCompat's thumb position as a float Property for animators, reading the field
 * directly and writing through setThumbPosition.
 */
package unnamed;

import android.support.v7.widget.SwitchCompat;
import android.util.Property;

public final class ThumbPositionProperty extends Property {
   public ThumbPositionProperty(Class type, String name) {
      super(type, name);
   }

   @Override
   public Object get(Object object) {
      // Boxed because the raw Property works on Objects; the target must be a SwitchCompat or the
      // cast fails.
      return Float.valueOf(((SwitchCompat) object).mThumbPosition);
   }

   @Override
   public void set(Object object, Object value) {
      ((SwitchCompat) object).setThumbPosition(((Float) value).floatValue());
   }
}
