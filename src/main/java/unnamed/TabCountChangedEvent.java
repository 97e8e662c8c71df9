package unnamed;

/**
 * Posted when a tab was added or removed, with the tab counts before and after.
 */
public class TabCountChangedEvent {
    public final int previousCount;
    public final int newCount;

    /**
     * For example, 3 and 4 after one tab was added.
     */
    public TabCountChangedEvent(int previousCount, int newCount) {
        this.previousCount = previousCount;
        this.newCount = newCount;
    }
}
