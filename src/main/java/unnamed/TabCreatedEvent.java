/*
 * Event object that carries the newly created tab to its subscribers.
 */
package unnamed;

import com.fenvoro.tab.Tab;

public class TabCreatedEvent {
    public Tab tab;
    public TabCreatedEvent(Tab tab) {
        this.tab = tab;
    }
}
