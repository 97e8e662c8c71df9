/*
 * Keeps one session per key object in a shared static map, created lazily by get and dropped by
 * remove, and tracks the client objects it has registered on the inherited event bus.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ClientSession extends AppContainer {

    public static ContextViewMap<Object, ClientSession> sessions = new ContextViewMap<>();

    public static synchronized void remove(Object view) {
        sessions.remove(view);
    }

    /**
     * The first lookup for a key creates and stores a session, so later calls with that key return
     * the same instance; both static methods lock on the class.
     */
    public static synchronized ClientSession get(Object view) {
        ClientSession session = sessions.get(view);
        if (session == null) {
            session = new ClientSession();
            sessions.put(view, session);
        }
        return session;
    }

    public List<Object> clients = new ArrayList<>();

    // registers each client on the event bus only once
    public boolean addClient(Object client) {
        if (clients.contains(client)) return false;
        clients.add(client);
        eventBus.bus.register(client);
        return true;
    }

    public boolean removeClient(Object client) {
        // A client that was never added makes this return false without touching the bus.
        if (!clients.remove(client)) return false;
        eventBus.bus.unregister(client);
        return true;
    }
}
