package unnamed;

/**
 * An item that a {@link RemoveOnClickListener} removes on click.
 */
public interface RemovableItem {
    /**
     * Called when the item is to be taken away.
     */
    void remove();
}
