/*
 * Wraps an ApiOptions.Callback as a Runnable, so running it calls that callback's onComplete.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final ApiOptions.Callback callback;

    public CallbackRunnable(ApiOptions.Callback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.onComplete();
    }
}
