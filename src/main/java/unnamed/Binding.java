package unnamed;

/**
 * What a {@link ServiceProvider} of an {@link EventBusBuilder} returns for a subscriber type. The
 * project's {@link EventBus} finds handler methods by reflection, so it asks no provider.
 */
public interface Binding {
}
