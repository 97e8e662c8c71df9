package unnamed;

/**
 * An item kept in {@link SerializableItems}.
 */
public interface ItemHolder {
}
