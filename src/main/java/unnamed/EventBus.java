package unnamed;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's event bus. {@link #register} adds an object whose methods annotated {@link Subscribe}
 * take one parameter; {@link #post} calls, on the caller's thread, each such method whose
 * parameter type is assignable from the event. An event posted from inside a handler waits in the
 * posting thread's {@link ThreadBuffer} and is delivered when the current one is done, so every
 * handler sees events in posting order.
 */
public class EventBus {
    public static final String LOGTAG = "EventBus";

    /** Handler methods per client class, found once per class. */
    private static final Map<Class<?>, List<Method>> METHODS = new ConcurrentHashMap<>();

    /** The same bus under the name some callers reach it by. */
    public final EventBus bus = this;

    private final List<Object> clients = new CopyOnWriteArrayList<>();
    /**
     * Buffers are per thread, so posts from different threads never queue into each other.
     */
    private final PerThreadBufferLocal buffers = new PerThreadBufferLocal(this);
    private final boolean logEnabled;
    private final Logger logger;

    /**
     * Events waiting on one thread for delivery, and whether that thread is delivering.
     */
    public static class ThreadBuffer {
        public final ArrayDeque<Object> queue = new ArrayDeque<>();
        public boolean posting;
    }

    public static EventBusBuilder builder() {
        return new EventBusBuilder();
    }

    public EventBus() {
        this(new EventBusBuilder());
    }

    public EventBus(EventBusBuilder builder) {
        logEnabled = builder.logEnabled;
        logger = builder.logger;
    }

    /** Adds a client once; a client already registered stays as it is. */
    public void register(Object client) {
        if (client == null) throw new NullPointerException("client");
        // Scans and validates handlers now, so a bad @Subscribe method throws at register instead
        // of at the first post.
        handlerMethods(client.getClass());
        // Locking makes the check-then-add atomic; without it, two concurrent registers could add
        // the same client twice.
        synchronized (clients) {
            if (!clients.contains(client)) clients.add(client);
        }
    }

    public void unregister(Object client) {
        // Removing an unknown client does nothing.
        clients.remove(client);
    }

    public boolean isRegistered(Object client) {
        return clients.contains(client);
    }

    public void post(Object event) {
        if (event == null) throw new NullPointerException("event");
        ThreadBuffer buffer = buffers.get();
        buffer.queue.add(event);
        // A nested post only queues. If a handler of A posts B, A's remaining handlers run first,
        // then B.
        if (buffer.posting) return;
        buffer.posting = true;
        try {
            Object next;
            while ((next = buffer.queue.poll()) != null) {
                deliver(next);
            }
        } finally {
            // If a handler throws, the flag is reset and queued events are dropped, so this
            // thread's next post starts fresh.
            buffer.posting = false;
            buffer.queue.clear();
        }
    }

    private void deliver(Object event) {
        boolean delivered = false;
        // Iterates a snapshot: a client registered during delivery misses the current event.
        for (Object client : clients) {
            for (Method method : handlerMethods(client.getClass())) {
                // A client unregistered by an earlier handler of this event gets no more calls.
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                if (!clients.contains(client)) break;
                // Counts only handlers actually called, so an event whose clients all left is
                // logged as unhandled.
                delivered = true;
                try {
                    method.invoke(client, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // Unwraps so callers see the handler's own exception; checked exceptions come
                    // wrapped in RuntimeException.
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(method + " is not accessible", e);
                }
            }
        }
        if (!delivered) log("No handler for " + event.getClass().getName());
    }

    private void log(String message) {
        // A supplied logger replaces the platform log.
        if (!logEnabled) return;
        if (logger != null) {
            logger.log(message);
        } else {
            Log.d(LOGTAG, message);
        }
    }

    /**
     * The {@link Subscribe} methods of a class and its superclasses; a method overridden in a
     * subclass is listed once.
     */
    private static List<Method> handlerMethods(Class<?> type) {
        // Two threads may scan the same class at once; both build equal lists and the later put
        // wins.
        List<Method> found = METHODS.get(type);
        if (found != null) return found;
        found = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            // Platform classes and everything above them are never scanned.
            if (name.startsWith("java.") || name.startsWith("android.")) break;
            for (Method method : c.getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subscribe.class)) continue;
                // A '$' marks a generated copy (an instrumenting class loader keeps the original
                // body, annotations and all, under such a name): calling it too would deliver twice.
                if (method.getName().indexOf('$') >= 0) continue;
                Class<?>[] params = method.getParameterTypes();
                // Thrown from register, so no client with a bad handler is ever added.
                if (params.length != 1 || Modifier.isStatic(method.getModifiers())) {
                    throw new IllegalArgumentException(method + ": needs one event parameter");
                }
                // The subclass is scanned first, so its override is kept and the superclass copy
                // skipped; invoke still dispatches virtually.
                String signature = method.getName() + "(" + params[0].getName() + ")";
                if (signatures.contains(signature)) continue;
                signatures.add(signature);
                // Lets private and package-private handlers be invoked.
                method.setAccessible(true);
                found.add(method);
            }
        }
        METHODS.put(type, found);
        return found;
    }
}
