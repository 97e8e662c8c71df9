/*
 * Event carrying the removed tab's position; the count argument is not stored.
 */
package unnamed;

public class TabRemovedEvent {
   public final int position;

   public TabRemovedEvent(int position, int count) {
      this.position = position;
   }
}
