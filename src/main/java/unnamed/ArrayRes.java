/*
 * Groups int constants under fixed names so other code can refer to them symbolically. Each is a
 * static final compile-time constant, so Java copies the value into every reading class, and
 * callers see a changed value only after recompiling.
 */
package unnamed;

public final class ArrayRes {
   public static final int gamepad_alphabet_item = 2130837504;
   public static final int gamepad_button_category = 2130837505;
   public static final int gamepad_category = 2130837506;
   public static final int gamepad_direction_item = 2130837507;
   public static final int gamepad_function_item = 2130837508;
   public static final int gamepad_modifier_item = 2130837509;
   public static final int gamepad_numeric_item = 2130837510;
   public static final int gamepad_other_item = 2130837511;
   public static final int pref_flash_mode_values = 2130837514;
   public static final int pref_flash_quality_values = 2130837515;
}
