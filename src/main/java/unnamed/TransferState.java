package unnamed;

/**
 * Transfer lifecycle states with a lookup from stored ordinals. For example, 5 gives
 * IN_PROGRESS_TO_CLOUD_STORAGE, and any value outside 0..5 throws IllegalArgumentException.
 * Reordering the constants changes what stored ordinals decode to.
 */
public enum TransferState {
    START,
    COMPLETE,
    FAILED,
    IN_PROGRESS,
    UNKNOWN,
    IN_PROGRESS_TO_CLOUD_STORAGE,
    ;

    public static TransferState fromOrdinal(int ord) {
        for (TransferState state : TransferState.values()) {
            if (state.ordinal() == ord) {
                return state;
            }
        }
        throw new IllegalArgumentException(LogUtil.concat("Invalid ordinal - ", ord));
    }
}
