package unnamed;

/**
 * Array resource ids of the gamepad key lists; the values are those of the same names in ArrayRes.
 */
public final class ArrayIds {
    /**
     * The values are copied from ArrayRes entries of the same names, and a change there must be
     * made here too.
     */
    public static final int gamepad_alphabet_item = 0x7f020000;
    public static final int gamepad_direction_item = 0x7f020003;
    public static final int gamepad_function_item = 0x7f020004;
    public static final int gamepad_modifier_item = 0x7f020005;
    public static final int gamepad_numeric_item = 0x7f020006;
    public static final int gamepad_other_item = 0x7f020007;
}
