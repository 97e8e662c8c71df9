package unnamed;

/**
 * Holds the session whose connection a {@link DisconnectRunnable} closes.
 */
public class ConnectionHolder {
    public Session session;

    public static class Session {
        /**
         * Left as Object, so whoever reads it must know its actual type.
         */
        public Object connection;
    }
}
