package unnamed;

/**
 * Dimension id of the large gamepad d-pad's side length.
 */
public final class DimenRes {
    /**
     * Must equal the id the build gives this dimension, or the lookup fetches another resource.
     */
    public static final int gamepad_dpad_large = 0x7f060093;
}
