package unnamed;

/**
 * Owner of a {@link CacheKey}; owners that are equal must have equal ownerIds.
 */
public class CacheOwner {
    /**
     * May be null. Nothing in this class sets or checks it.
     */
    public Object ownerId;
}
