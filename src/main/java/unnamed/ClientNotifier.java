package unnamed;

/**
 * Notifies listeners about a browser client; a {@link ClientHolder} is one.
 */
public interface ClientNotifier {
    /**
     * Marker type with no methods. Implementers add their own callbacks.
     */
    interface Listener {
    }
}
