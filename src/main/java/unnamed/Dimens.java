package unnamed;

/**
 * Dimension ids for placing tooltips next to their anchor view.
 */
public final class Dimens {
    /**
     * Each id must equal the one the build gives its dimension, or lookups fetch other resources.
     */
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0600fc;
    public static final int tooltip_precise_anchor_threshold = 0x7f0600fd;
    public static final int tooltip_y_offset_non_touch = 0x7f0600fe;
    public static final int tooltip_y_offset_touch = 0x7f0600ff;
}
