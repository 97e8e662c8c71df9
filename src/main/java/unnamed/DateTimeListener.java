package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class DateTimeListener implements DateTimePicker.DateSelectionTarget {
   public final PuffinPage page;

   public DateTimeListener(PuffinPage page) {
      this.page = page;
   }

   /**
    * Sends the chosen value (NaN when cleared) to the page, then clears the page's date-time picker reference.
    */
   public void onValueChanged(double value) {
      this.page.sdtc(value);
      PuffinPage.setDateTimePicker(this.page, (DateTimePicker)null);
   }
}
