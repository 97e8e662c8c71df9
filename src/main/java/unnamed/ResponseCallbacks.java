package unnamed;

import java.io.IOException;

/**
 * Receives the outcome of an enqueued call, on the call's background thread.
 */
public interface ResponseCallbacks {
    /**
     * Runs off the UI thread, so views must be updated through a handler.
     */
    void onResponse(CallFactory call, HttpResponse response);

    /** The call could not be completed: connection failure, timeout or cancellation. */
    void onFailure(CallFactory call, IOException e);
}
