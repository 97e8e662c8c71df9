/*
 * Table of integer resource identifiers, with one public constant per name. Every value shares the
 * upper half 0x7f08, and the values rise in the same order as the names, so no two names share a
 * number. Because these are static final int constants, Java copies each value into the code that
 * uses it at compile time. A changed value therefore reaches callers only after they are
 * recompiled.
 */
package unnamed;

/**
 * Holds only constants, so nothing here needs an instance.
 */
public final class ResourceIds {
    /**
     * Values run from 0x7f080007 here up to 0x7f08021d for year. Some numbers in that range have
     * no constant, for example 0x7f08001b between activity_chooser_view_content and add.
     */
    public static final int action0 = 0x7f080007;
    /**
     * Action bar pieces: the bar itself, its content, container, root, spinner, subtitle and
     * title. The context bar, dividers and menu presenter follow.
     */
    public static final int action_bar = 0x7f080008;
    public static final int action_bar_activity_content = 0x7f080009;
    public static final int action_bar_container = 0x7f08000a;
    public static final int action_bar_root = 0x7f08000b;
    public static final int action_bar_spinner = 0x7f08000c;
    public static final int action_bar_subtitle = 0x7f08000d;
    public static final int action_bar_title = 0x7f08000e;
    public static final int action_container = 0x7f08000f;
    public static final int action_context_bar = 0x7f080010;
    public static final int action_divider = 0x7f080011;
    public static final int action_image = 0x7f080012;
    public static final int action_menu_divider = 0x7f080013;
    public static final int action_menu_presenter = 0x7f080014;
    /**
     * Action mode ids: the bar, its stub and its close button.
     */
    public static final int action_mode_bar = 0x7f080015;
    public static final int action_mode_bar_stub = 0x7f080016;
    public static final int action_mode_close_button = 0x7f080017;
    public static final int action_text = 0x7f080018;
    public static final int actions = 0x7f080019;
    public static final int activity_chooser_view_content = 0x7f08001a;
    public static final int add = 0x7f08001c;
    public static final int alertTitle = 0x7f080023;
    public static final int ampm = 0x7f080027;
    public static final int apart = 0x7f080029;
    public static final int async = 0x7f08002b;
    /**
     * Three consecutive ids, 0x7f08002c to 0x7f08002e, for an authentication form's message,
     * password and username.
     */
    public static final int auth_message = 0x7f08002c;
    public static final int auth_password = 0x7f08002d;
    public static final int auth_username = 0x7f08002e;
    public static final int blocking = 0x7f080034;
    public static final int bottom = 0x7f080038;
    /**
     * Close and continue buttons; their values are adjacent.
     */
    public static final int btn_close = 0x7f08003e;
    public static final int btn_continue = 0x7f08003f;
    public static final int buttonPanel = 0x7f080040;
    public static final int cancel_action = 0x7f080047;
    public static final int checkbox = 0x7f08004b;
    public static final int checkbox_report_issue = 0x7f08004c;
    public static final int chronometer = 0x7f08004e;
    /**
     * Color picker ids for the swatch button and the advanced and simple panels.
     * more_colors_button and selected_color_view, each with a border variant, appear further down.
     */
    public static final int color_button_swatch = 0x7f08005b;
    public static final int color_picker_advanced = 0x7f08005c;
    public static final int color_picker_simple = 0x7f08005d;
    public static final int content = 0x7f080062;
    public static final int contentPanel = 0x7f080063;
    public static final int copy = 0x7f080066;
    public static final int custom = 0x7f08006c;
    public static final int customPanel = 0x7f08006e;
    public static final int cut = 0x7f08006f;
    /**
     * Date and time picker ids. The matching hour, minute, second, milli and ampm ids sit
     * elsewhere in the table in name order.
     */
    public static final int date_picker = 0x7f080077;
    public static final int date_time_suggestion = 0x7f080078;
    public static final int date_time_suggestion_label = 0x7f080079;
    public static final int date_time_suggestion_value = 0x7f08007a;
    public static final int decor_content_parent = 0x7f080089;
    public static final int default_activity_button = 0x7f08008a;
    /**
     * Dropdown parts: the label with its wrapper, the popup window and the sublabel.
     * start_dropdown_icon and end_dropdown_icon sit near their own names.
     */
    public static final int dropdown_label = 0x7f080092;
    public static final int dropdown_label_wrapper = 0x7f080093;
    public static final int dropdown_popup_window = 0x7f080094;
    public static final int dropdown_sublabel = 0x7f080095;
    public static final int edit_query = 0x7f080096;
    public static final int end = 0x7f080098;
    public static final int end_dropdown_icon = 0x7f080099;
    public static final int end_padder = 0x7f08009a;
    public static final int expand_activities_button = 0x7f08009b;
    public static final int expanded_menu = 0x7f08009c;
    /**
     * Controls for the flash overlay: exit, camera flip and mirror, gamepad, keyboard and mouse
     * buttons. There is also a more menu with its background and valid area, and a quality section
     * with high and low choices, a seek bar and a text view.
     */
    public static final int flashButtonLayout = 0x7f0800a7;
    public static final int flashExitButton = 0x7f0800a8;
    public static final int flashFlipCameraButton = 0x7f0800a9;
    public static final int flashGamepadButton = 0x7f0800aa;
    public static final int flashKeyboardButton = 0x7f0800ab;
    public static final int flashMirrorCameraButton = 0x7f0800ac;
    public static final int flashMoreButton = 0x7f0800ad;
    public static final int flashMoreMenu = 0x7f0800ae;
    public static final int flashMoreMenuBackground = 0x7f0800af;
    public static final int flashMoreMenuValidArea = 0x7f0800b0;
    public static final int flashMouseButton = 0x7f0800b1;
    public static final int flashQualityHigh = 0x7f0800b2;
    public static final int flashQualityLayout = 0x7f0800b3;
    public static final int flashQualityLow = 0x7f0800b4;
    public static final int flashQualitySeekBar = 0x7f0800b5;
    public static final int flashQualitySeekBarLayout = 0x7f0800b6;
    public static final int flashQualityTextView = 0x7f0800b7;
    public static final int forever = 0x7f0800be;
    public static final int gradient = 0x7f0800d1;
    public static final int gradient_border = 0x7f0800d2;
    public static final int group_divider = 0x7f0800d3;
    public static final int home = 0x7f0800d6;
    public static final int hour = 0x7f0800d8;
    public static final int icon = 0x7f0800d9;
    public static final int icon_group = 0x7f0800da;
    public static final int image = 0x7f0800dd;
    public static final int info = 0x7f0800e3;
    public static final int italic = 0x7f0800ea;
    public static final int left = 0x7f0800f9;
    public static final int line1 = 0x7f0800fc;
    public static final int line3 = 0x7f0800fd;
    public static final int listMode = 0x7f0800fe;
    public static final int list_item = 0x7f080101;
    public static final int media_actions = 0x7f080105;
    public static final int message = 0x7f08010d;
    public static final int milli = 0x7f08010f;
    public static final int minute = 0x7f080110;
    public static final int more_colors_button = 0x7f080112;
    public static final int more_colors_button_border = 0x7f080113;
    /**
     * Mouse cursor and mouse pad ids, including the pad's close button, title bar and view.
     * track_pad and track_pad_wheel appear near the end.
     */
    public static final int mouse_cursor = 0x7f080115;
    public static final int mouse_cursor_img = 0x7f080116;
    public static final int mouse_pad = 0x7f080117;
    public static final int mouse_pad_close = 0x7f080118;
    public static final int mouse_pad_title_bar = 0x7f080119;
    public static final int mouse_pad_view = 0x7f08011a;
    public static final int msg = 0x7f080123;
    public static final int multiply = 0x7f080124;
    public static final int none = 0x7f08012a;
    public static final int normal = 0x7f08012b;
    /**
     * Notification layout ids for the background and the main column and its container.
     */
    public static final int notification_background = 0x7f08012c;
    public static final int notification_main_column = 0x7f08012d;
    public static final int notification_main_column_container = 0x7f08012e;
    public static final int parentPanel = 0x7f080132;
    public static final int paste = 0x7f080133;
    public static final int pickers = 0x7f080135;
    public static final int position_in_year = 0x7f080136;
    public static final int progress_circular = 0x7f08013a;
    public static final int progress_horizontal = 0x7f08013b;
    public static final int progress_indicator = 0x7f08013c;
    public static final int radio = 0x7f08013e;
    public static final int right = 0x7f080144;
    public static final int right_icon = 0x7f080147;
    public static final int right_side = 0x7f080148;
    public static final int screen = 0x7f08014d;
    public static final int scrollIndicatorDown = 0x7f080150;
    public static final int scrollIndicatorUp = 0x7f080151;
    public static final int scrollView = 0x7f080152;
    /**
     * Search bar pieces: the badge, bar, button, close button, edit frame, go button, magnifier
     * icon, plate, source text and voice button.
     */
    public static final int search = 0x7f080153;
    public static final int search_badge = 0x7f080156;
    public static final int search_bar = 0x7f080157;
    public static final int search_button = 0x7f080158;
    public static final int search_close_btn = 0x7f080159;
    public static final int search_edit_frame = 0x7f08015a;
    public static final int search_go_btn = 0x7f08015b;
    public static final int search_mag_icon = 0x7f08015c;
    public static final int search_plate = 0x7f08015d;
    public static final int search_src_text = 0x7f08015e;
    public static final int search_voice_btn = 0x7f080160;
    public static final int second = 0x7f080161;
    public static final int second_colon = 0x7f080162;
    public static final int second_dot = 0x7f080163;
    public static final int seek_bar = 0x7f080164;
    /**
     * Text selection menu entries. The standalone copy, cut, paste and select_all ids have
     * different values, so the two sets cannot be swapped for each other.
     */
    public static final int select_action_menu_copy = 0x7f080167;
    public static final int select_action_menu_cut = 0x7f080168;
    public static final int select_action_menu_paste = 0x7f080169;
    public static final int select_action_menu_select_all = 0x7f08016a;
    public static final int select_all = 0x7f08016b;
    public static final int select_dialog_listview = 0x7f08016c;
    public static final int selected_color_view = 0x7f08016d;
    public static final int selected_color_view_border = 0x7f08016e;
    public static final int shortcut = 0x7f080176;
    public static final int spacer = 0x7f08017e;
    public static final int split_action_bar = 0x7f08017f;
    public static final int src_atop = 0x7f080180;
    public static final int src_in = 0x7f080181;
    public static final int src_over = 0x7f080182;
    public static final int start = 0x7f080184;
    public static final int start_dropdown_icon = 0x7f080186;
    /**
     * Single ids with no neighbours of the same prefix; each is used on its own.
     */
    public static final int status_bar_latest_event_content = 0x7f080188;
    public static final int submenuarrow = 0x7f08018a;
    public static final int submit_area = 0x7f08018b;
    public static final int tabMode = 0x7f080193;
    /**
     * Three ids whose names start with tag_; their values are consecutive.
     */
    public static final int tag_transition_group = 0x7f080194;
    public static final int tag_unhandled_key_event_manager = 0x7f080195;
    public static final int tag_unhandled_key_listeners = 0x7f080196;
    public static final int text = 0x7f08019a;
    public static final int text2 = 0x7f08019b;
    public static final int textSpacerNoButtons = 0x7f08019c;
    public static final int textSpacerNoTitle = 0x7f08019d;
    public static final int time = 0x7f08019f;
    public static final int time_picker = 0x7f0801a0;
    public static final int title = 0x7f0801a1;
    public static final int titleDividerNoCustom = 0x7f0801a2;
    public static final int title_template = 0x7f0801a6;
    public static final int top = 0x7f0801ab;
    public static final int topPanel = 0x7f0801ad;
    public static final int track_pad = 0x7f0801af;
    public static final int track_pad_wheel = 0x7f0801b0;
    public static final int uniform = 0x7f0801b1;
    public static final int up = 0x7f0801b2;
    public static final int upload_cancel = 0x7f0801b4;
    public static final int upload_title = 0x7f0801b5;
    /**
     * Video preview ids for the close and play buttons, container, text and thumbnail. They are
     * referenced by the names exactly as written.
     */
    public static final int video_preview_close_btn = 0x7f0801bc;
    public static final int video_preview_containter = 0x7f0801bd;
    public static final int video_preview_play_btn = 0x7f0801be;
    public static final int video_preview_text = 0x7f0801bf;
    public static final int video_preview_thumbnail = 0x7f0801c0;
    /**
     * wrap_content and year hold the two largest values, and there is a wide numeric gap before
     * them.
     */
    public static final int wrap_content = 0x7f080216;
    public static final int year = 0x7f08021d;
}
