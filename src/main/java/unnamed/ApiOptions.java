package unnamed;

/**
 * Options of a sign-in client call.
 */
public interface ApiOptions {
    /**
     * Told when the call completes; a {@link CallbackRunnable} posts it.
     */
    interface Callback {
        /**
         * Takes no result, so success and failure are not told apart.
         */
        void onComplete();
    }
}
