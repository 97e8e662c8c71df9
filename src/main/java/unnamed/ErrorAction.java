package unnamed;

import rx.functions.Func2;
import rx.functions.FuncN;

/**
 * Zip function of the thumbnail chain: passes the zipped URL and screenshot to the save callback.
 */
public class ErrorAction implements FuncN {
    public final Func2 callback;

    public ErrorAction(Func2 callback) {
        this.callback = callback;
    }

    @Override
    public Object call(Object... zipped) {
        // Only the first two zipped values are passed. Fewer than two throws
        // ArrayIndexOutOfBoundsException.
        return callback.call(zipped[0], zipped[1]);
    }
}
