package unnamed;

/**
 * Holder for the default error consumer; the empty enum prevents instances.
 */
public enum ErrorHandlers {
    ; // no instances

    public static final ValueConsumer<Throwable> errorConsumer = new ThrowOnError();

    static {
        // Touches the plugin singleton so that it gets initialized.
        GlobalPlugins plugins = GlobalPlugins.INSTANCE;
    }

    /**
     * Rethrows every error it receives wrapped in an unchecked exception.
     */
    static final class ThrowOnError implements ValueConsumer<Throwable> {

        public ThrowOnError() {
        }

        @Override
        public void accept(Throwable value) {
            // Errors are never swallowed here: each one surfaces as an unchecked exception on the
            // calling thread.
            throw new UnhandledErrorException(value);
        }
    }
}
