package unnamed;

/**
 * Zip function of the thumbnail chain: passes the zipped URL and screenshot to the save callback.
 */
public class ErrorAction implements ResultFunction {
    public final BiResultFunction callback;

    public ErrorAction(BiResultFunction callback) {
        this.callback = callback;
    }

    @Override
    public Object apply(Object zipped) {
        Object[] values = (Object[]) zipped;
        return callback.apply(values[0], values[1]);
    }
}
