/*
 * Gathers integer view ID constants under readable names in one final class with no methods. Two
 * kinds of value are mixed: four entries copy fields of the generated R.id class and so follow
 * each build, while the rest are fixed literals that stay as written however the resource table
 * changes.
 */
package unnamed;

public final class ViewIds3 {

    /**
     * Entries read from R.id get their value from the generated class at build time, so they
     * cannot drift from the resources.
     */
    public static final int action0            = R.id.action0;
    /**
     * A literal such as 2131230735 is compiled in as is; if the resource table assigns this name a
     * different number, a lookup by this constant finds another view or none.
     */
    public static final int action_container   = 2131230735;
    public static final int action_divider     = 2131230737;
    public static final int action_image       = 2131230738;
    public static final int action_text        = 2131230744;
    public static final int actions            = 2131230745;
    public static final int async              = 2131230763;
    public static final int blocking           = 2131230772;
    public static final int cancel_action      = R.id.cancel_action;
    public static final int chronometer        = 2131230798;
    public static final int end_padder         = R.id.end_padder;
    public static final int forever            = 2131230910;
    public static final int icon               = 2131230937;
    public static final int icon_group         = 2131230938;
    public static final int info               = 2131230947;
    public static final int italic             = 2131230954;
    public static final int line1              = 2131230972;
    public static final int line3              = 2131230973;
    public static final int media_actions      = R.id.media_actions;
    public static final int normal             = 2131231019;
    public static final int notification_background = 2131231020;
    public static final int notification_main_column = 2131231021;
    public static final int notification_main_column_container = 2131231022;
    public static final int right_icon         = 2131231047;
    public static final int right_side         = 2131231048;
    public static final int status_bar_latest_event_content = 2131231112;
    public static final int tag_transition_group = 2131231124;
    public static final int tag_unhandled_key_event_manager = 2131231125;
    public static final int tag_unhandled_key_listeners = 2131231126;
    public static final int text               = 2131231130;
    public static final int text2              = 2131231131;
    public static final int time               = 2131231135;
    public static final int title              = 2131231137;

}
