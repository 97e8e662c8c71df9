package unnamed;

/**
 * Layout resource ids used by the deck views.
 */
public final class DeckLayoutIds {

    /**
     * This id is set in the static block, so it is not an inline constant.
     */
    public static final int deck_child_view;
    public static final int deck_child_view_header = 2131427372;

    static {
        deck_child_view = 2131427371;
    }
}
