package unnamed;

/**
 * Dimension ids of the quick control bar: the control's size and the width of its pull tab.
 */
public final class ResDimen {
    /**
     * Resource ids, so they go to resource lookups and are not sizes themselves.
     */
    public static final int quick_control_size = 0x7f0600da;
    public static final int quick_control_starter_width = 0x7f0600db;
}
