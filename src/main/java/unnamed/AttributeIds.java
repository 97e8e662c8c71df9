/*
 * Maps attribute names to int identifiers, one public static final field per name, listed
 * alphabetically with values that rise as the names do. Most fields get a constant expression
 * inline, which makes them compile-time constants that javac copies into every class that reads
 * them. The rest are blank finals set by the static initializer at the end, so reads of those go
 * to this class at run time and trigger its initialization first. The class has no methods, and
 * being final, no field can be reassigned after that block runs.
 */
package unnamed;

/**
 * Declared final, so it can't be extended; it still has the implicit public constructor, but an
 * instance would hold nothing because every member is static.
 */
public final class AttributeIds {
    /**
     * Lowest value in the table. Counting the static-block values in declaration order, each field
     * below holds a larger value than the one before it, so sorting fields by value gives the same
     * order as sorting them by name.
     */
    public static final int actionBarDivider = 2130903040;
    public static final int actionBarItemBackground = 2130903041;
    /**
     * Blank final assigned in the static block, so it is not a constant expression: unlike
     * actionBarItemBackground above, it can't serve as a switch case label or feed another
     * constant's initializer.
     */
    public static final int actionBarPopupTheme;
    public static final int actionBarSize;
    public static final int actionBarSplitStyle = 2130903044;
    public static final int actionBarStyle;
    public static final int actionBarTabBarStyle = 2130903046;
    /**
     * This field and the next three take the four consecutive values between
     * actionBarTabBarStyle's and actionButtonStyle's.
     */
    public static final int actionBarTabStyle;
    public static final int actionBarTabTextStyle;
    public static final int actionBarTheme;
    public static final int actionBarWidgetTheme;
    public static final int actionButtonStyle = 2130903051;
    public static final int actionDropDownStyle;
    public static final int actionLayout = 2130903053;
    public static final int actionMenuTextAppearance = 2130903054;
    public static final int actionMenuTextColor = 2130903055;
    public static final int actionModeBackground = 2130903056;
    public static final int actionModeCloseButtonStyle = 2130903057;
    public static final int actionModeCloseDrawable = 2130903058;
    public static final int actionModeCopyDrawable = 2130903059;
    public static final int actionModeCutDrawable = 2130903060;
    public static final int actionModeFindDrawable = 2130903061;
    public static final int actionModePasteDrawable = 2130903062;
    public static final int actionModePopupWindowStyle;
    public static final int actionModeSelectAllDrawable = 2130903064;
    public static final int actionModeShareDrawable = 2130903065;
    public static final int actionModeSplitBackground = 2130903066;
    public static final int actionModeStyle;
    public static final int actionModeWebSearchDrawable = 2130903068;
    public static final int actionOverflowButtonStyle;
    public static final int actionOverflowMenuStyle;
    public static final int actionProviderClass = 2130903071;
    public static final int actionViewClass = 2130903072;
    public static final int activityChooserViewStyle = 2130903073;
    public static final int alertDialogButtonGroupStyle = 2130903074;
    public static final int alertDialogCenterButtons;
    public static final int alertDialogStyle;
    public static final int alertDialogTheme;
    /**
     * Skips three values after alertDialogTheme's. Gaps like this occur throughout, so an id can't
     * be worked out from a neighbour's by counting the names between them.
     */
    public static final int allowStacking = 2130903081;
    public static final int alpha = 2130903082;
    public static final int alphabeticModifiers = 2130903083;
    public static final int arrowHeadLength = 2130903084;
    public static final int arrowShaftLength = 2130903085;
    /**
     * Its value is two below autoSizeMaxTextSize's, leaving one number between them that no field
     * in this class holds.
     */
    public static final int autoCompleteTextViewStyle;
    public static final int autoSizeMaxTextSize = 2130903088;
    public static final int autoSizeMinTextSize = 2130903089;
    public static final int autoSizePresetSizes = 2130903090;
    public static final int autoSizeStepGranularity = 2130903091;
    public static final int autoSizeTextType = 2130903092;
    public static final int background = 2130903093;
    public static final int backgroundSplit = 2130903094;
    public static final int backgroundStacked = 2130903095;
    public static final int backgroundTint = 2130903096;
    public static final int backgroundTintMode = 2130903097;
    /**
     * Six above backgroundTintMode's, the widest gap so far: the five numbers in between belong to
     * no field in this class.
     */
    public static final int barLength = 2130903103;
    public static final int borderlessButtonStyle = 2130903104;
    public static final int buttonBarButtonStyle = 2130903106;
    public static final int buttonBarNegativeButtonStyle = 2130903107;
    public static final int buttonBarNeutralButtonStyle = 2130903108;
    public static final int buttonBarPositiveButtonStyle = 2130903109;
    public static final int buttonBarStyle = 2130903110;
    public static final int buttonGravity = 2130903112;
    public static final int buttonIconDimen = 2130903113;
    public static final int buttonPanelSideLayout = 2130903114;
    /**
     * Its static-block value is one below buttonStyleSmall's, so the two stay adjacent even though
     * only the second is a compile-time constant.
     */
    public static final int buttonStyle;
    public static final int buttonStyleSmall = 2130903118;
    public static final int buttonTint = 2130903119;
    public static final int buttonTintMode = 2130903120;
    public static final int checkboxStyle;
    public static final int checkedTextViewStyle = 2130903129;
    public static final int closeIcon = 2130903132;
    public static final int closeItemLayout = 2130903133;
    public static final int collapseContentDescription = 2130903135;
    public static final int collapseIcon = 2130903136;
    public static final int color = 2130903137;
    /**
     * Six color fields are blank finals: this one, button normal, the three control ones and
     * switch thumb normal. The others are inline. Both kinds hold plain ints of the same form, and
     * only the way callers obtain the value differs.
     */
    public static final int colorAccent;
    public static final int colorBackgroundFloating = 2130903139;
    public static final int colorButtonNormal;
    public static final int colorControlActivated;
    public static final int colorControlHighlight;
    public static final int colorControlNormal;
    public static final int colorError = 2130903144;
    public static final int colorPrimary = 2130903145;
    public static final int colorPrimaryDark = 2130903146;
    public static final int colorSwitchThumbNormal;
    public static final int commitIcon = 2130903149;
    public static final int contentDescription = 2130903150;
    public static final int contentInsetEnd = 2130903151;
    public static final int contentInsetEndWithActions = 2130903152;
    public static final int contentInsetLeft = 2130903153;
    public static final int contentInsetRight = 2130903154;
    public static final int contentInsetStart = 2130903155;
    public static final int contentInsetStartWithNavigation = 2130903156;
    /**
     * Six above contentInsetStartWithNavigation's; no field here uses the five numbers in between.
     */
    public static final int controlBackground = 2130903162;
    public static final int coordinatorLayoutStyle = 2130903163;
    public static final int customNavigationLayout = 2130903164;
    public static final int defaultQueryHint = 2130903165;
    public static final int dialogCornerRadius = 2130903166;
    public static final int dialogPreferredPadding = 2130903167;
    /**
     * Inline constants are copied into callers at compile time, so changing one means recompiling
     * every class that uses it. A change to a blank final like this one reaches callers without
     * that, because they read the field itself.
     */
    public static final int dialogTheme;
    public static final int displayOptions = 2130903169;
    public static final int divider = 2130903170;
    public static final int dividerHorizontal = 2130903176;
    public static final int dividerPadding = 2130903177;
    public static final int dividerVertical = 2130903178;
    public static final int drawableSize = 2130903179;
    public static final int drawerArrowStyle = 2130903180;
    public static final int dropDownListViewStyle;
    public static final int dropdownListPreferredItemHeight = 2130903182;
    public static final int editTextBackground = 2130903183;
    public static final int editTextColor = 2130903184;
    public static final int editTextStyle;
    public static final int elevation = 2130903186;
    public static final int expandActivityOverflowButtonDrawable = 2130903187;
    /**
     * Six above expandActivityOverflowButtonDrawable's, another gap of five unused numbers.
     */
    public static final int firstBaselineToTopHeight = 2130903193;
    public static final int font = 2130903196;
    public static final int fontFamily = 2130903197;
    public static final int fontProviderAuthority = 2130903198;
    public static final int fontProviderCerts = 2130903199;
    public static final int fontProviderFetchStrategy = 2130903200;
    public static final int fontProviderFetchTimeout = 2130903201;
    public static final int fontProviderPackage = 2130903202;
    public static final int fontProviderQuery = 2130903203;
    public static final int fontStyle = 2130903204;
    public static final int fontVariationSettings = 2130903205;
    public static final int fontWeight = 2130903206;
    public static final int gapBetweenBars = 2130903207;
    public static final int goIcon = 2130903208;
    public static final int height = 2130903210;
    public static final int hideOnContentScroll = 2130903211;
    public static final int homeAsUpIndicator = 2130903213;
    public static final int homeLayout = 2130903214;
    public static final int icon = 2130903215;
    public static final int iconTint = 2130903221;
    public static final int iconTintMode = 2130903222;
    public static final int iconifiedByDefault = 2130903224;
    public static final int imageButtonStyle;
    public static final int indeterminateProgressStyle = 2130903228;
    public static final int initialActivityCount = 2130903229;
    public static final int isLightTheme = 2130903230;
    public static final int itemPadding = 2130903231;
    public static final int keylines = 2130903233;
    public static final int lastBaselineToBottomHeight = 2130903234;
    public static final int layout = 2130903235;
    /**
     * Three above layout's. The later gaps among the layout_ fields show that even related names
     * don't get consecutive values.
     */
    public static final int layout_anchor = 2130903238;
    public static final int layout_anchorGravity = 2130903239;
    public static final int layout_behavior = 2130903240;
    public static final int layout_dodgeInsetEdges = 2130903241;
    public static final int layout_insetEdge = 2130903245;
    public static final int layout_keyline = 2130903246;
    public static final int lineHeight = 2130903254;
    public static final int listChoiceBackgroundIndicator = 2130903255;
    public static final int listDividerAlertDialog = 2130903256;
    public static final int listItemLayout = 2130903257;
    public static final int listLayout = 2130903258;
    public static final int listMenuViewStyle;
    public static final int listPopupWindowStyle;
    public static final int listPreferredItemHeight = 2130903261;
    public static final int listPreferredItemHeightLarge = 2130903262;
    public static final int listPreferredItemHeightSmall = 2130903263;
    public static final int listPreferredItemPaddingLeft = 2130903264;
    public static final int listPreferredItemPaddingRight = 2130903265;
    public static final int logo = 2130903266;
    public static final int logoDescription = 2130903267;
    public static final int maxButtonHeight = 2130903269;
    public static final int measureWithLargestChild = 2130903271;
    /**
     * Eight above measureWithLargestChild's.
     */
    public static final int multiChoiceItemLayout = 2130903279;
    public static final int navigationContentDescription = 2130903280;
    public static final int navigationIcon = 2130903281;
    public static final int navigationMode = 2130903282;
    public static final int numericModifiers = 2130903284;
    public static final int overlapAnchor = 2130903285;
    public static final int paddingBottomNoButtons = 2130903287;
    public static final int paddingEnd = 2130903288;
    public static final int paddingStart = 2130903289;
    public static final int paddingTopNoTitle = 2130903290;
    public static final int panelBackground = 2130903291;
    public static final int panelMenuListTheme;
    public static final int panelMenuListWidth = 2130903293;
    public static final int popupMenuStyle = 2130903294;
    public static final int popupTheme = 2130903295;
    public static final int popupWindowStyle = 2130903296;
    public static final int preserveIconSpacing = 2130903297;
    public static final int progressBarPadding = 2130903301;
    public static final int progressBarStyle = 2130903302;
    public static final int queryBackground = 2130903303;
    public static final int queryHint = 2130903304;
    public static final int radioButtonStyle;
    public static final int ratingBarStyle;
    public static final int ratingBarStyleIndicator = 2130903307;
    public static final int ratingBarStyleSmall = 2130903308;
    public static final int searchHintIcon = 2130903311;
    public static final int searchIcon = 2130903312;
    public static final int searchViewStyle;
    public static final int seekBarStyle;
    public static final int selectableItemBackground = 2130903316;
    public static final int selectableItemBackgroundBorderless = 2130903317;
    public static final int showAsAction = 2130903318;
    public static final int showDividers = 2130903322;
    public static final int showText = 2130903323;
    public static final int showTitle = 2130903324;
    public static final int singleChoiceItemLayout = 2130903325;
    public static final int spinBars = 2130903328;
    public static final int spinnerDropDownItemStyle = 2130903329;
    public static final int spinnerStyle;
    public static final int splitTrack = 2130903331;
    public static final int srcCompat = 2130903332;
    public static final int state_above_anchor = 2130903335;
    public static final int statusBarBackground = 2130903336;
    public static final int subMenuArrow = 2130903337;
    public static final int submitBackground = 2130903339;
    public static final int subtitle = 2130903340;
    public static final int subtitleTextAppearance = 2130903341;
    public static final int subtitleTextColor = 2130903342;
    public static final int subtitleTextStyle = 2130903343;
    public static final int suggestionRowLayout = 2130903344;
    public static final int switchMinWidth = 2130903345;
    public static final int switchPadding = 2130903346;
    public static final int switchStyle;
    public static final int switchTextAppearance = 2130903348;
    /**
     * Six above switchTextAppearance's; as elsewhere, the missing numbers belong to no field in
     * this class.
     */
    public static final int textAllCaps = 2130903354;
    public static final int textAppearanceLargePopupMenu = 2130903355;
    public static final int textAppearanceListItem = 2130903356;
    public static final int textAppearanceListItemSecondary = 2130903357;
    public static final int textAppearanceListItemSmall = 2130903358;
    public static final int textAppearancePopupMenuHeader = 2130903359;
    public static final int textAppearanceSearchResultSubtitle = 2130903360;
    public static final int textAppearanceSearchResultTitle = 2130903361;
    public static final int textAppearanceSmallPopupMenu = 2130903362;
    public static final int textColorAlertDialogListItem = 2130903364;
    public static final int textColorSearchUrl;
    public static final int theme = 2130903367;
    public static final int thickness = 2130903368;
    public static final int thumbTextPadding = 2130903369;
    public static final int thumbTint = 2130903370;
    public static final int thumbTintMode = 2130903371;
    public static final int tickMark = 2130903372;
    public static final int tickMarkTint = 2130903373;
    public static final int tickMarkTintMode = 2130903374;
    public static final int tint = 2130903375;
    public static final int tintMode = 2130903377;
    public static final int title = 2130903378;
    public static final int titleMargin = 2130903379;
    public static final int titleMarginBottom = 2130903380;
    public static final int titleMarginEnd = 2130903381;
    public static final int titleMarginStart = 2130903382;
    public static final int titleMarginTop = 2130903383;
    public static final int titleMargins = 2130903384;
    public static final int titleTextAppearance = 2130903385;
    public static final int titleTextColor = 2130903386;
    public static final int titleTextStyle = 2130903387;
    public static final int toolbarNavigationButtonStyle;
    public static final int toolbarStyle;
    public static final int tooltipForegroundColor = 2130903393;
    public static final int tooltipFrameBackground = 2130903394;
    public static final int tooltipText = 2130903395;
    public static final int track = 2130903396;
    public static final int trackTint = 2130903397;
    public static final int trackTintMode = 2130903398;
    public static final int ttcIndex = 2130903399;
    /**
     * Three above ttcIndex's, so the sequence has gaps even near its end.
     */
    public static final int viewInflaterClass = 2130903402;
    public static final int voiceIcon = 2130903403;
    public static final int windowActionBar = 2130903404;
    public static final int windowActionBarOverlay = 2130903405;
    public static final int windowActionModeOverlay = 2130903406;
    public static final int windowFixedHeightMajor = 2130903407;
    public static final int windowFixedHeightMinor = 2130903408;
    public static final int windowFixedWidthMajor = 2130903409;
    public static final int windowFixedWidthMinor = 2130903410;
    public static final int windowMinWidthMajor = 2130903411;
    public static final int windowMinWidthMinor = 2130903412;
    /**
     * Last declared and highest value; no field here holds anything above it.
     */
    public static final int windowNoTitle = 2130903413;

    static {
        // These values keep the declaration order above, so each lies between the values of the
        // inline fields around its declaration. For example, this one falls between
        // actionBarItemBackground's and actionBarSplitStyle's.
        actionBarPopupTheme = 2130903042;
        actionBarSize = 2130903043;
        actionBarStyle = 2130903045;
        actionBarTabStyle = 2130903047;
        actionBarTabTextStyle = 2130903048;
        actionBarTheme = 2130903049;
        actionBarWidgetTheme = 2130903050;
        actionDropDownStyle = 2130903052;
        actionModePopupWindowStyle = 2130903063;
        actionModeStyle = 2130903067;
        actionOverflowButtonStyle = 2130903069;
        actionOverflowMenuStyle = 2130903070;
        alertDialogCenterButtons = 2130903075;
        alertDialogStyle = 2130903076;
        alertDialogTheme = 2130903077;
        autoCompleteTextViewStyle = 2130903086;
        buttonStyle = 2130903117;
        checkboxStyle = 2130903128;
        // colorButtonNormal's value below is two above this one because colorBackgroundFloating,
        // an inline constant, takes the number in between.
        colorAccent = 2130903138;
        colorButtonNormal = 2130903140;
        colorControlActivated = 2130903141;
        colorControlHighlight = 2130903142;
        colorControlNormal = 2130903143;
        colorSwitchThumbNormal = 2130903148;
        dialogTheme = 2130903168;
        dropDownListViewStyle = 2130903181;
        editTextStyle = 2130903185;
        imageButtonStyle = 2130903227;
        listMenuViewStyle = 2130903259;
        listPopupWindowStyle = 2130903260;
        panelMenuListTheme = 2130903292;
        radioButtonStyle = 2130903305;
        ratingBarStyle = 2130903306;
        searchViewStyle = 2130903313;
        seekBarStyle = 2130903315;
        spinnerStyle = 2130903330;
        switchStyle = 2130903347;
        // One above textColorAlertDialogListItem's and two below theme's.
        textColorSearchUrl = 2130903365;
        // These last two take consecutive values, four below tooltipForegroundColor's.
        toolbarNavigationButtonStyle = 2130903388;
        toolbarStyle = 2130903389;
    }
}
