/*
 * Maps layout names to integer layout resource ids, one public static final field each, for
 * inflating views. No two fields share a value, and the values rise in the order the fields are
 * listed. Fields with inline values are compile-time constants that the compiler copies into
 * callers. The two gamepad fields are blank finals filled in the static block, so readers fetch
 * them at run time. They also cannot serve as switch case labels.
 */
package unnamed;

/** Layout resource ids. */
public final class LayoutRes {
    public static final int auth_request_prompt = 2131427360;
    public static final int color_picker_advanced_component = 2131427364;
    public static final int color_picker_dialog_content = 2131427365;
    public static final int color_picker_dialog_title = 2131427366;
    public static final int date_time_picker_dialog = 2131427369;
    public static final int date_time_suggestion = 2131427370;
    public static final int dropdown_item = 2131427375;
    public static final int external_video_icon_view = 2131427376;
    public static final int img_refine_view = 2131427388;
    public static final int multi_field_time_picker_dialog = 2131427403;
    public static final int notification_action = 2131427404;
    public static final int notification_action_tombstone = 2131427405;
    public static final int notification_media_action = 2131427406;
    public static final int notification_media_cancel_action = 2131427407;
    public static final int notification_template_big_media = 2131427408;
    public static final int notification_template_big_media_custom = 2131427409;
    public static final int notification_template_big_media_narrow = 2131427410;
    public static final int notification_template_big_media_narrow_custom = 2131427411;
    public static final int notification_template_custom_big = 2131427412;
    public static final int notification_template_icon_group = 2131427413;
    public static final int notification_template_lines_media = 2131427414;
    public static final int notification_template_media = 2131427415;
    public static final int notification_template_media_custom = 2131427416;
    public static final int notification_template_part_chronometer = 2131427417;
    public static final int notification_template_part_time = 2131427418;
    public static final int page_crash = 2131427419;
    public static final int popup_menu_item = 2131427420;
    public static final int select_dialog = 2131427426;
    public static final int selection_popup_menu = 2131427431;
    public static final int two_field_date_picker = 2131427433;
    public static final int upload_progress_view = 2131427434;
    public static final int video_preview = 2131427436;
    /**
     * Blank final with no inline value; the static block below must assign it exactly once, or
     * compilation fails.
     */
    public static final int viewcomp_gamepad;
    public static final int viewcomp_gamepad_setting;

    static {
        // Runs once at class initialization. Reading either of these fields first triggers this
        // block, and reading an inline constant does not.
        viewcomp_gamepad = 2131427466;
        viewcomp_gamepad_setting = 2131427467;
    }
}
