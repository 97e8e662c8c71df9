/*
 * Holds the string resource ids that the picker code uses. Being static final ints, they are
 * inlined into the classes that read them, so changing a value takes effect there only once those
 * classes are rebuilt.
 */
package unnamed;

/**
 * String resource ids for the colour, date, month, week and time pickers; the values are those of
 * the same names in StringIds.
 */
public final class StringIds2 {
    /**
     * The colour picker's ids come first: eight colour button names, then the hue, saturation and
     * value labels.
     */
    public static final int color_picker_button_black = 0x7f0f0067;
    public static final int color_picker_button_blue = 0x7f0f0068;
    public static final int color_picker_button_cyan = 0x7f0f006a;
    public static final int color_picker_button_green = 0x7f0f006b;
    public static final int color_picker_button_magenta = 0x7f0f006c;
    public static final int color_picker_button_red = 0x7f0f006e;
    public static final int color_picker_button_white = 0x7f0f0070;
    public static final int color_picker_button_yellow = 0x7f0f0071;
    public static final int color_picker_hue = 0x7f0f0073;
    public static final int color_picker_saturation = 0x7f0f0074;
    public static final int color_picker_value = 0x7f0f0075;
    /**
     * Titles and buttons of the date, month and week dialogs follow; the time picker has only its
     * AM and PM labels here.
     */
    public static final int date_picker_dialog_clear = 0x7f0f009b;
    public static final int date_picker_dialog_set = 0x7f0f009d;
    public static final int date_picker_dialog_title = 0x7f0f009e;
    public static final int month_picker_dialog_title = 0x7f0f0182;
    public static final int time_picker_dialog_am = 0x7f0f01d1;
    public static final int time_picker_dialog_pm = 0x7f0f01d4;
    public static final int week_picker_dialog_title = 0x7f0f01fb;
}
