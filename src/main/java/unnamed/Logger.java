package unnamed;

/**
 * Where an {@link EventBus} built with {@link EventBusBuilder#logger} set writes its log lines.
 */
public interface Logger {
    /**
     * How and where a message is written is left to the implementation.
     */
    void log(String message);
}
