package unnamed;

/**
 * Find-in-page news for the find bar: the match count, the current match, or close.
 */
public class FindInPageEvent {

    /**
     * The find bar switches on the ordinal: keep this order.
     */
    public enum Type {
        MATCH_COUNT,
        SELECTION,
        CLOSE
    }

    public final Type action;
    /**
     * The match count for MATCH_COUNT, the current match for SELECTION.
     */
    public final int number;

    public FindInPageEvent(Type action, int number) {
        this.action = action;
        this.number = number;
    }
}
