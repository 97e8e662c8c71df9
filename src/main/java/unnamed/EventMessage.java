package unnamed;

/**
 * Listener for an event; {@link NoOpListenerSingleton} is one that ignores it.
 */
public interface EventMessage {
    /**
     * Called for each event; a listener may ignore it, as NoOpListenerSingleton does.
     */
    void onEvent();

    boolean isEnabled();
}
