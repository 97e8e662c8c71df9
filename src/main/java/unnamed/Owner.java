package unnamed;

/**
 * Owner of an {@link OwnerCallback}.
 */
public interface Owner {
    /**
     * A marker type that declares no members.
     */
    interface OwnerListener {
    }
}
