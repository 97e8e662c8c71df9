/*
 * When run, disconnects the source session's connection, which must be a ConnectionWrapper for the
 * cast to succeed.
 */
package unnamed;

public final class DisconnectRunnable implements Runnable {
    public final ConnectionHolder source;

    public DisconnectRunnable(ConnectionHolder source) {
        this.source = source;
    }

    @Override
    public final void run() {
        ((ConnectionWrapper) source.session.connection).disconnect();
    }
}
