/*
 * Holds named int constants, one distinct value per name, with no methods or state. Every field is
 * a static final int initialised from a literal, so its value is compiled into each class that
 * uses it. Callers must be recompiled after any value changes. The values leave gaps, so one
 * constant cannot be computed from another.
 */
package unnamed;

public final class IdRes {

    public static final int action0 = 2131230727;

    public static final int action_container = 2131230735;

    public static final int action_divider = 2131230737;

    public static final int action_image = 2131230738;

    public static final int action_text = 2131230744;

    public static final int actions = 2131230745;

    public static final int ampm = 2131230759;

    public static final int apart = 2131230761;

    public static final int async = 2131230763;

    public static final int auth_message = 2131230764;

    /**
     * auth_message, auth_password and auth_username take the consecutive values 2131230764 to
     * 2131230766, so a range check over those bounds matches exactly these three.
     */
    public static final int auth_password = 2131230765;

    public static final int auth_username = 2131230766;

    public static final int blocking = 2131230772;

    public static final int bottom = 2131230776;

    public static final int btn_close = 2131230782;

    public static final int btn_continue = 2131230783;

    public static final int cancel_action = 2131230791;

    public static final int checkbox_report_issue = 2131230796;

    public static final int chronometer = 2131230798;

    public static final int color_button_swatch = 2131230811;

    public static final int color_picker_advanced = 2131230812;

    public static final int color_picker_simple = 2131230813;

    /**
     * copy (2131230822) and select_action_menu_copy (2131231079) are different values. Likewise
     * cut, paste and select_all each differ from their select_action_menu_ counterparts, so a
     * check against one never matches the other.
     */
    public static final int copy = 2131230822;

    public static final int cut = 2131230831;

    public static final int date_picker = 2131230839;

    public static final int date_time_suggestion = 2131230840;

    public static final int date_time_suggestion_label = 2131230841;

    public static final int date_time_suggestion_value = 2131230842;

    public static final int downArrow = 2131230864;

    public static final int dropdown_label = 2131230866;

    public static final int dropdown_label_wrapper = 2131230867;

    public static final int dropdown_popup_window = 2131230868;

    public static final int dropdown_sublabel = 2131230869;

    public static final int end = 2131230872;

    public static final int end_dropdown_icon = 2131230873;

    public static final int end_padder = 2131230874;

    public static final int forever = 2131230910;

    /**
     * The fourteen gamepad constants occupy the unbroken run 2131230912 to 2131230925, so a range
     * check over those bounds covers exactly them and nothing else in this class.
     */
    public static final int gamepadBottomButton = 2131230912;

    public static final int gamepadDPadLarge = 2131230913;

    public static final int gamepadDPadMedium = 2131230914;

    public static final int gamepadDPadSmall = 2131230915;

    public static final int gamepadLeftButton = 2131230916;

    public static final int gamepadRightButton = 2131230917;

    public static final int gamepadSetting = 2131230918;

    public static final int gamepadSettingBackground = 2131230919;

    public static final int gamepadSettingCategory = 2131230920;

    public static final int gamepadSettingDone = 2131230921;

    public static final int gamepadSettingItem = 2131230922;

    public static final int gamepadSettingTextView = 2131230923;

    public static final int gamepadSettingTitle = 2131230924;

    public static final int gamepadTopButton = 2131230925;

    public static final int gradient = 2131230929;

    public static final int gradient_border = 2131230930;

    public static final int hour = 2131230936;

    public static final int icon = 2131230937;

    public static final int icon_group = 2131230938;

    public static final int info = 2131230947;

    public static final int innerDPad = 2131230948;

    public static final int italic = 2131230954;

    public static final int left = 2131230969;

    public static final int leftArrow = 2131230970;

    /**
     * line1 and line3 are adjacent values, 2131230972 and 2131230973.
     */
    public static final int line1 = 2131230972;

    public static final int line3 = 2131230973;

    public static final int media_actions = 2131230981;

    public static final int milli = 2131230991;

    public static final int minute = 2131230992;

    public static final int more_colors_button = 2131230994;

    public static final int more_colors_button_border = 2131230995;

    public static final int msg = 2131231011;

    public static final int none = 2131231018;

    public static final int normal = 2131231019;

    public static final int notification_background = 2131231020;

    public static final int notification_main_column = 2131231021;

    public static final int notification_main_column_container = 2131231022;

    public static final int paste = 2131231027;

    public static final int pickers = 2131231029;

    public static final int position_in_year = 2131231030;

    public static final int progress_indicator = 2131231036;

    public static final int right = 2131231044;

    public static final int rightArrow = 2131231045;

    public static final int right_icon = 2131231047;

    public static final int right_side = 2131231048;

    public static final int search = 2131231059;

    public static final int second = 2131231073;

    public static final int second_colon = 2131231074;

    public static final int second_dot = 2131231075;

    /**
     * second, second_colon, second_dot and seek_bar run consecutively from 2131231073 to
     * 2131231076, so the three second constants are not a closed range on their own.
     */
    public static final int seek_bar = 2131231076;

    public static final int select_action_menu_copy = 2131231079;

    public static final int select_action_menu_cut = 2131231080;

    public static final int select_action_menu_paste = 2131231081;

    public static final int select_action_menu_select_all = 2131231082;

    public static final int select_all = 2131231083;

    public static final int select_dialog_listview = 2131231084;

    public static final int selected_color_view = 2131231085;

    public static final int selected_color_view_border = 2131231086;

    /**
     * start (2131231108) and start_dropdown_icon (2131231110) are two apart, while end,
     * end_dropdown_icon and end_padder are consecutive at 2131230872 to 2131230874, so the start
     * and end groups do not line up by offset.
     */
    public static final int start = 2131231108;

    public static final int start_dropdown_icon = 2131231110;

    public static final int status_bar_latest_event_content = 2131231112;

    /**
     * The three tag_ constants are consecutive, 2131231124 to 2131231126.
     */
    public static final int tag_transition_group = 2131231124;

    public static final int tag_unhandled_key_event_manager = 2131231125;

    public static final int tag_unhandled_key_listeners = 2131231126;

    public static final int text = 2131231130;

    public static final int text2 = 2131231131;

    public static final int time = 2131231135;

    public static final int time_picker = 2131231136;

    public static final int title = 2131231137;

    public static final int top = 2131231147;

    public static final int upArrow = 2131231155;

    public static final int upload_cancel = 2131231156;

    public static final int upload_title = 2131231157;

    /**
     * The five video_preview_ constants run unbroken from 2131231164 to 2131231168; year, at
     * 2131231261, follows after a wide gap.
     */
    public static final int video_preview_close_btn = 2131231164;

    public static final int video_preview_containter = 2131231165;

    public static final int video_preview_play_btn = 2131231166;

    public static final int video_preview_text = 2131231167;

    public static final int video_preview_thumbnail = 2131231168;

    public static final int year = 2131231261;
}
