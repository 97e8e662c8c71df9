/*
 * Waits for a fixed number of client connection results and completes one callback once all have
 * arrived. The fields must be set before the first call, with remaining holding the expected
 * count.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;

public final class PendingConnectionTracker {
    public ResultHolder<Map<ClientCache<?>, String>> callback;
    public ObjectMap<ClientCache<?>, String> messages;
    public ObjectMap<ClientCache<?>, ConnectionResult> results;

    public int remaining;
    public boolean hasFailure;

    public final void onConnectionResult(ClientCache<?> client, ConnectionResult conn, String message) {
        results.put(client, conn);
        messages.put(client, message);
        --this.remaining;
        // One failure marks the whole batch as failed, even if later results succeed.
        if (!conn.isSuccess())
            hasFailure = true;

        // With remaining 2, a failed first result and a successful second one still end in fail.
        // Calls after zero push remaining negative and never complete again.
        if (remaining == 0) {
            if (hasFailure) {
                AvailabilityException exception = new AvailabilityException(results);
                callback.source.fail(exception);
                return;
            }

            ResultHolder completion = callback;
            ObjectMap msgs = messages;
            completion.source.succeed(msgs);
        }
    }
}
