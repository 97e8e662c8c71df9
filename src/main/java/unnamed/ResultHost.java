package unnamed;

import org.chromium.base.Callback;

/**
 * Holds the callback that a {@link DispatchRunnable} hands its value to.
 */
public class ResultHost {
    /**
     * A plain mutable field: whatever callback is set when the value arrives receives it.
     */
    public Callback callback;
}
