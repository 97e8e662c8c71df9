/*
 * Holds named int constants, one per name, with no methods or state. Each field is a static final
 * int set from a literal, so the compiler copies its value into every class that reads it. A
 * changed value here therefore takes effect only after those classes are recompiled.
 */
package unnamed;

public final class ColorRes {

    /**
     * Values are not contiguous: black is 2131034154 and black_alpha_38 is 2131034156, so no
     * constant here equals 2131034155; never derive one constant from another by adding an offset.
     */
    public static final int black = 2131034154;

    /**
     * The three alpha variants of black take the consecutive values 2131034156 to 2131034158, all
     * distinct from black itself.
     */
    public static final int black_alpha_38 = 2131034156;

    public static final int black_alpha_54 = 2131034157;

    public static final int black_alpha_87 = 2131034158;

    public static final int black_body_color_list = 2131034159;

    public static final int black_title_color_list = 2131034160;

    public static final int color_picker_background_color = 2131034178;

    public static final int color_picker_border_color = 2131034179;

    public static final int disabled_text_color = 2131034202;

    public static final int dropdown_dark_divider_color = 2131034203;

    public static final int dropdown_divider_color = 2131034204;

    public static final int external_video_icon_gray = 2131034208;

    public static final int extra_small_text = 2131034209;

    public static final int gray = 2131034226;

    public static final int gray_bg = 2131034229;

    public static final int gray_black = 2131034230;

    public static final int insecure_context_payment_disabled_message_text = 2131034245;

    public static final int light_gray = 2131034248;

    public static final int light_gray_bg = 2131034249;

    public static final int mainColor = 2131034255;

    public static final int middle_gray = 2131034269;

    public static final int modern_blue_300 = 2131034270;

    public static final int modern_blue_600 = 2131034271;

    public static final int modern_grey_300 = 2131034272;

    public static final int modern_grey_400 = 2131034273;

    public static final int notification_action_color_filter = 2131034274;

    public static final int notification_icon_bg_color = 2131034275;

    public static final int notification_material_background_media_default_color = 2131034276;

    public static final int primary_text_default_material_dark = 2131034291;

    public static final int progress_second_blue = 2131034295;

    public static final int puffin_default_divider = 2131034319;

    public static final int puffin_default_main_text = 2131034324;

    public static final int puffin_default_text_highlight = 2131034333;

    public static final int puffin_global_main_color = 2131034339;

    public static final int puffin_more_menu_bg = 2131034342;

    public static final int ripple_material_light = 2131034346;

    public static final int secondary_text_default_material_dark = 2131034347;

    public static final int secondary_text_default_material_light = 2131034348;

    public static final int small_text = 2131034351;

    public static final int tintColor = 2131034376;

    /**
     * transparent (2131034391) and transparent_white (2131034396) are separate values, so choose
     * the constant by its name rather than by comparing numbers.
     */
    public static final int transparent = 2131034391;

    public static final int transparent_gray = 2131034392;

    public static final int transparent_light_gray = 2131034393;

    public static final int transparent_middle_gray = 2131034394;

    public static final int transparent_white = 2131034396;

    /**
     * white, white_alpha_70 and white_bg are three distinct values with gaps between them, so a
     * check against white never matches the other two.
     */
    public static final int white = 2131034402;

    public static final int white_alpha_70 = 2131034405;

    public static final int white_bg = 2131034406;
}
