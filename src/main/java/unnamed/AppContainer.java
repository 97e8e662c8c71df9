package unnamed;

import android.content.Context;

/**
 * What views and listeners reach a context's {@link ClientSession} by: its one {@link EventBus}
 * (named {@code eventBus}, {@code bus} and {@code dispatcher} by different callers) and the clients
 * registered on it.
 */
public abstract class AppContainer {

    public final EventBus eventBus = new EventBus();
    /**
     * These are aliases of eventBus, not separate buses, so every name reaches the same
     * subscribers.
     */
    public final EventBus bus = eventBus;
    public final EventBus dispatcher = eventBus;

    /** The session of this context, made on first use. */
    public static ClientSession get(Context context) {
        // The cast selects the get(Object) overload rather than a Context one, such as this
        // method.
        return ClientSession.get((Object) context);
    }

    public abstract boolean addClient(Object client);

    public abstract boolean removeClient(Object client);

    public void register(Object client) {
        // The boolean result is dropped, so a repeated register goes unreported.
        addClient(client);
    }

    public void unregister(Object client) {
        removeClient(client);
    }
}
