package unnamed;

/**
 * View ids of the multi-field time picker's spinners and separators; the values are those of the
 * same names in ViewIds.
 */
public final class ViewIds2 {
    /**
     * Each value must stay equal to its ViewIds twin, or lookups by these ids find nothing.
     */
    public static final int ampm = 0x7f080027;
    public static final int hour = 0x7f0800d8;
    public static final int milli = 0x7f08010f;
    public static final int minute = 0x7f080110;
    public static final int second = 0x7f080161;
    public static final int second_colon = 0x7f080162;
    public static final int second_dot = 0x7f080163;
}
