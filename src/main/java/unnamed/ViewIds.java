/*
 * Holds named int constants, one per view name, grouped in a single final class. The values rise
 * strictly in the same order as the alphabetical names, so no two constants are equal. Every value
 * has the same upper half, 0x7f08, and only the lower half tells them apart. All but two are
 * compile-time constants. The two exceptions, crash_input_email and crash_input_message, are blank
 * finals assigned in the static block at the end.
 */
package unnamed;

/**
 * A final class with only static fields; nothing in it needs an instance.
 */
public final class ViewIds {

  /**
   * A static final int with a constant initializer is inlined into every class that reads it, so
   * changing a value here needs those classes rebuilt as well.
   */
  public static final int action0 = 0x7f080007;
  public static final int action_container = 0x7f08000f;
  public static final int action_divider = 0x7f080011;
  public static final int action_image = 0x7f080012;
  public static final int action_text = 0x7f080018;
  public static final int actions = 0x7f080019;
  public static final int ampm = 0x7f080027;
  public static final int apart = 0x7f080029;
  public static final int async = 0x7f08002b;
  public static final int auth_message = 0x7f08002c;
  public static final int auth_password = 0x7f08002d;
  public static final int auth_username = 0x7f08002e;
  public static final int blocking = 0x7f080034;
  public static final int bottom = 0x7f080038;
  public static final int btn_close = 0x7f08003e;
  public static final int btn_continue = 0x7f08003f;
  public static final int button_add_response = 0x7f080041;
  public static final int button_attachment = 0x7f080042;
  public static final int button_login = 0x7f080043;
  public static final int button_refresh = 0x7f080044;
  public static final int button_send = 0x7f080045;
  public static final int button_update = 0x7f080046;
  public static final int cancel_action = 0x7f080047;
  public static final int checkbox_report_issue = 0x7f08004c;
  public static final int chronometer = 0x7f08004e;
  public static final int color_button_swatch = 0x7f08005b;
  public static final int color_picker_advanced = 0x7f08005c;
  public static final int color_picker_simple = 0x7f08005d;
  /**
   * The two crash input fields come next in numeric order, 0x7f08006a and 0x7f08006b, between copy
   * and cut.
   */
  public static final int copy = 0x7f080066;
  /**
   * Declared without an initializer, so this is not a compile-time constant: it is read at runtime
   * rather than inlined, and it cannot be used as a case label in a switch.
   */
  public static final int crash_input_email;
  /**
   * Like crash_input_email, it must be assigned exactly once in the static block, or the class
   * will not compile.
   */
  public static final int crash_input_message;

  /**
   * Numbering continues after the two crash input values.
   */
  public static final int cut = 0x7f08006f;
  public static final int date_picker = 0x7f080077;
  public static final int date_time_suggestion = 0x7f080078;
  public static final int date_time_suggestion_label = 0x7f080079;
  public static final int date_time_suggestion_value = 0x7f08007a;
  public static final int dropdown_label = 0x7f080092;
  public static final int dropdown_label_wrapper = 0x7f080093;
  public static final int dropdown_popup_window = 0x7f080094;
  public static final int dropdown_sublabel = 0x7f080095;
  public static final int end = 0x7f080098;
  public static final int end_dropdown_icon = 0x7f080099;
  public static final int end_padder = 0x7f08009a;
  public static final int forever = 0x7f0800be;

  public static final int gradient = 0x7f0800d1;
  public static final int gradient_border = 0x7f0800d2;
  public static final int hour = 0x7f0800d8;
  public static final int icon = 0x7f0800d9;
  public static final int icon_group = 0x7f0800da;
  public static final int info = 0x7f0800e3;
  public static final int input_email = 0x7f0800e5;
  public static final int input_message = 0x7f0800e6;
  public static final int input_name = 0x7f0800e7;
  public static final int input_password = 0x7f0800e8;
  public static final int input_subject = 0x7f0800e9;
  public static final int italic = 0x7f0800ea;
  public static final int label_author = 0x7f0800f2;
  public static final int label_date = 0x7f0800f3;
  public static final int label_last_updated = 0x7f0800f4;
  public static final int label_message = 0x7f0800f5;
  public static final int label_text = 0x7f0800f6;
  public static final int label_title = 0x7f0800f7;
  public static final int label_version = 0x7f0800f8;
  public static final int left = 0x7f0800f9;
  /**
   * line1 and line3 use the adjacent values 0x7f0800fc and 0x7f0800fd, and no line2 is declared
   * between them.
   */
  public static final int line1 = 0x7f0800fc;


  /**
   * The next named value, list_attachments, skips 0x7f0800fe.
   */
  public static final int line3 = 0x7f0800fd;

  public static final int list_attachments = 0x7f0800ff;
  public static final int list_feedback_messages = 0x7f080100;
  public static final int media_actions = 0x7f080105;
  public static final int milli = 0x7f08010f;
  public static final int minute = 0x7f080110;
  public static final int more_colors_button = 0x7f080112;
  public static final int more_colors_button_border = 0x7f080113;
  public static final int msg = 0x7f080123;
  public static final int none = 0x7f08012a;
  public static final int normal = 0x7f08012b;
  public static final int notification_background = 0x7f08012c;
  public static final int notification_main_column = 0x7f08012d;
  public static final int notification_main_column_container = 0x7f08012e;
  public static final int paste = 0x7f080133;
  public static final int pickers = 0x7f080135;
  public static final int position_in_year = 0x7f080136;
  public static final int progress_indicator = 0x7f08013c;
  public static final int right = 0x7f080144;
  public static final int right_icon = 0x7f080147;
  public static final int right_side = 0x7f080148;
  public static final int search = 0x7f080153;
  public static final int second = 0x7f080161;

  public static final int second_colon = 0x7f080162;
  public static final int second_dot = 0x7f080163;
  public static final int seek_bar = 0x7f080164;
  public static final int select_action_menu_copy = 0x7f080167;
  public static final int select_action_menu_cut = 0x7f080168;
  public static final int select_action_menu_paste = 0x7f080169;
  public static final int select_action_menu_select_all = 0x7f08016a;
  public static final int select_all = 0x7f08016b;
  public static final int select_dialog_listview = 0x7f08016c;
  public static final int selected_color_view = 0x7f08016d;
  public static final int selected_color_view_border = 0x7f08016e;
  /**
   * start and start_dropdown_icon are two apart, 0x7f080184 and 0x7f080186.
   */
  public static final int start = 0x7f080184;
  public static final int start_dropdown_icon = 0x7f080186;
  public static final int status_bar_latest_event_content = 0x7f080188;
  public static final int tag_transition_group = 0x7f080194;
  public static final int tag_unhandled_key_event_manager = 0x7f080195;
  public static final int tag_unhandled_key_listeners = 0x7f080196;
  public static final int text = 0x7f08019a;
  public static final int text2 = 0x7f08019b;
  public static final int text_headline = 0x7f08019e;
  public static final int time = 0x7f08019f;
  public static final int time_picker = 0x7f0801a0;
  public static final int title = 0x7f0801a1;
  public static final int top = 0x7f0801ab;
  public static final int upload_cancel = 0x7f0801b4;
  public static final int upload_title = 0x7f0801b5;
  public static final int video_preview_close_btn = 0x7f0801bc;
  public static final int video_preview_containter = 0x7f0801bd;
  public static final int video_preview_play_btn = 0x7f0801be;
  public static final int video_preview_text = 0x7f0801bf;
  public static final int video_preview_thumbnail = 0x7f0801c0;
  public static final int view_header = 0x7f0801c1;
  public static final int web_update_details = 0x7f0801ca;
  /**
   * Jumps from 0x7f0801ca to 0x7f080218, the largest gap between neighbouring values in the class.
   */
  public static final int wrapper_attachments = 0x7f080218;
  public static final int wrapper_feedback = 0x7f080219;
  public static final int wrapper_feedback_scroll = 0x7f08021a;
  public static final int wrapper_messages = 0x7f08021b;
  public static final int wrapper_messages_buttons = 0x7f08021c;
  /**
   * year holds the largest value in the class.
   */
  public static final int year = 0x7f08021d;

  static {
    // Runs once, when the class is initialized; until then these two fields read as 0, unlike the
    // inlined constants above.
    crash_input_email = 0x7f08006a;
    // Fits right after crash_input_email, so the rising order across the class still holds.
    crash_input_message = 0x7f08006b;
  }
}
