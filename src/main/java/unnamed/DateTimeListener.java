package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class DateTimeListener implements DateTimePicker.DateSelectionTarget {
   public final PuffinPage page;

   public DateTimeListener(PuffinPage page) {
      this.page = page;
   }

   /**
    * Applies the scale, then clears the page's date-time picker reference.
    */
   public void onScaleChanged(double value) {
      this.page.setScale(value);
      PuffinPage.setDateTimePicker(this.page, (DateTimePicker)null);
   }
}
