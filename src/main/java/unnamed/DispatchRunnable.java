package unnamed;

/**
<p>Simple runnable that passes the value to the host's callback.</p>
 */
public class DispatchRunnable implements Runnable {

    public final ResultHost host;
    public final Object value;

    public DispatchRunnable(ResultHost host, Object value) {
        this.host = host;
        this.value = value;
    }

    /**
     * The unchecked cast lives in the callback's generic type; value must match what the callback
     * expects.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        host.callback.onResult(value);
    }
}
