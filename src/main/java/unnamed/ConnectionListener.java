package unnamed;

/**
 * Listener for the sign-in client's connection; {@link AccountSource} is one.
 */
public interface ConnectionListener {
}
