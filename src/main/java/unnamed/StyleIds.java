/*
 * A table of int constants named after styles, which other code reads as fixed identifiers. All
 * but one field are constant variables, so the compiler copies each value into every class that
 * reads it, and a changed value only reaches those callers once they are recompiled. The one field
 * assigned in the static block is read from this class at run time instead, and its first read
 * triggers class initialization.
 */
package unnamed;

public final class StyleIds {
    /**
     * Values rise in declaration order with gaps between some neighbours, and no two fields share
     * a value, so a new field should keep that order and must not reuse a value.
     */
    public static final int BlackBody = 2131755176;
    public static final int BlackBodyDefault = 2131755177;
    public static final int BlackButtonText = 2131755178;
    public static final int BlackCaption = 2131755179;
    public static final int BlackCaptionDefault = 2131755180;
    public static final int BlackDisabledText1 = 2131755181;
    public static final int BlackDisabledText2 = 2131755182;
    public static final int BlackDisabledText3 = 2131755183;
    public static final int BlackHeadline1 = 2131755184;
    public static final int BlackHeadline2 = 2131755185;
    public static final int BlackHint1 = 2131755186;
    public static final int BlackHint2 = 2131755187;
    public static final int BlackLink = 2131755188;
    public static final int BlackTitle1 = 2131755189;
    public static final int BlackTitle2 = 2131755190;
    /**
     * This group and the Black group before it hold values exactly one apart with no gaps, in the
     * order listed.
     */
    public static final int BlueButtonText1 = 2131755191;
    public static final int BlueButtonText2 = 2131755192;
    public static final int BlueLink1 = 2131755193;
    public static final int BlueLink2 = 2131755194;
    public static final int BlueLink3 = 2131755195;
    /**
     * The value here skips three numbers past the previous field, so neighbouring constants are
     * not always one apart.
     */
    public static final int ButtonCompat = 2131755199;
    public static final int ButtonCompatBase = 2131755200;
    public static final int ButtonCompatBorderless = 2131755201;
    public static final int ButtonCompatBorderlessOverlay = 2131755202;
    public static final int ButtonCompatOverlay = 2131755203;
    public static final int DropdownPopupWindow = 2131755212;
    /**
     * A blank final with no initializer, so Java requires the static block to assign it exactly
     * once. Because it is not a constant expression, it cannot be a switch case label, unlike the
     * fields around it.
     */
    public static final int PuffinAlertDialog;
    public static final int PuffinAlertDialog_Title = 2131755237;
    public static final int PuffinAlertDialog_Title_TextAppearance = 2131755238;
    public static final int PuffinAutoCompleteText = 2131755239;
    public static final int PuffinCheckbox = 2131755240;
    public static final int PuffinDefaultText = 2131755241;
    public static final int PuffinEditText = 2131755244;
    public static final int PuffinRadioButton = 2131755246;
    public static final int PuffinSeekBar = 2131755247;
    public static final int PuffinTextAppearance = 2131755249;
    public static final int PuffinTextAppearance_Large = 2131755250;
    public static final int PuffinTextAppearance_Medium = 2131755251;
    public static final int PuffinTextAppearance_Small = 2131755252;
    public static final int PuffinTextAppearance_XSmall = 2131755253;
    public static final int PuffinTheme = 2131755254;
    public static final int PuffinToggleButton = 2131755255;
    public static final int RobotoMediumStyle = 2131755261;
    public static final int SuggestionListViewStyle = 2131755285;
    /**
     * The ten fields from here down hold consecutive values, one apart, in the order listed.
     */
    public static final int TextAppearance_Compat_Notification = 2131755337;
    public static final int TextAppearance_Compat_Notification_Info = 2131755338;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755339;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755340;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755341;
    public static final int TextAppearance_Compat_Notification_Media = 2131755342;
    public static final int TextAppearance_Compat_Notification_Time = 2131755343;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755344;
    public static final int TextAppearance_Compat_Notification_Title = 2131755345;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755346;
    public static final int WhiteBody = 2131755387;
    public static final int WhiteBodyIncognito = 2131755388;
    public static final int WhiteButtonText = 2131755389;
    public static final int WhiteHeadline1 = 2131755390;
    public static final int WhiteHeadline2 = 2131755391;
    public static final int WhiteHeadlineIncognito = 2131755392;
    public static final int WhiteLink = 2131755393;
    public static final int WhiteTitle1 = 2131755394;
    public static final int WhiteTitle2 = 2131755395;
    public static final int Widget_Compat_NotificationActionContainer = 2131755468;
    public static final int Widget_Compat_NotificationActionText = 2131755469;
    public static final int Widget_Support_CoordinatorLayout = 2131755470;

    static {
        // This runs when the class is initialized, and the value assigned fits the rising order,
        // falling just below the field declared after it.
        PuffinAlertDialog = 2131755236;
    }
}
