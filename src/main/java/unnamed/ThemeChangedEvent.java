/*
 * Event object carrying one HomePageKind, which is read through the first field.
 */
package unnamed;

public class ThemeChangedEvent {
   public final HomePageKind first;

   public ThemeChangedEvent(HomePageKind first, HomePageKind second) {
      this.first = first;
   }
}
