package unnamed;

/**
 * Listener that keeps a reference to its owner.
 * 
 * @see Owner.OwnerListener
 */
public final class OwnerCallback implements Owner.OwnerListener {
    /**
     * This is our reference to the owner class of this object.
     */
    public final Owner owner;

    public OwnerCallback(Owner origin) {
        // Stores the owner as given; the listener adds no methods of its own.
        owner = origin;
    }
}
