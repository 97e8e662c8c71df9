package unnamed;

/**
 * Posted when another tab becomes the active one. Handlers name the new active position
 * {@code position}, {@code index}, {@code tabIndex} or {@code tabId}: all four hold it, and it is
 * negative when no tab is active.
 */
public class ActiveTabChangedEvent {
    /**
     * All four fields hold the same value. A new constructor must set every one of them.
     */
    public final int position;
    public final int index;
    public final int tabIndex;
    public final int tabId;

    /**
     * The previous position is accepted but no handler reads it.
     */
    public ActiveTabChangedEvent(int position, int previousPosition) {
        this.position = position;
        this.index = position;
        this.tabIndex = position;
        this.tabId = position;
    }
}
