package unnamed;

/**
 * Slot of {@link EventBusBuilder} for handing deliveries to another thread. The project's
 * {@link EventBus} always delivers on the posting thread, so it sets and reads none.
 */
public interface DeliveryHandler {
}
