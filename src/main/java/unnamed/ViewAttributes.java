package unnamed;

/**
 * Styleable attribute arrays for obtainStyledAttributes, one per view that reads its own XML
 * attributes. Each array lists pinned attr ids in ascending order (as aapt builds a styleable),
 * and the index of an attr in its array is the index the view passes to the TypedArray getters.
 */
public final class ViewAttributes {
    /**
     * NotificationBindedFontIconView: 0 badgeColor, 1 badgeOffsetX, 2 badgeOffsetY,
     * 3 badgePosition, 4 badgeRadius, 5 badgeEnabled, 6 model, 7 modelGroup.
     */
    public static final int[] NotificationBindedFontIconView = {
            R.attr.badgeColor, R.attr.badgeOffsetX, R.attr.badgeOffsetY, R.attr.badgePosition,
            R.attr.badgeRadius, R.attr.badgeEnabled, R.attr.model, R.attr.modelGroup};

    /** ChestnutContentView: 0 pageBackgroundColor. */
    public static final int[] ChestnutContentViewAttrs = {R.attr.pageBackgroundColor};

    /** PhoneWebPageToolbar: 0 mainTextColor, 1 urlColor. */
    public static final int[] TextViewColor = {R.attr.mainTextColor, R.attr.urlColor};

    /**
     * Never instantiated. The arrays are shared and mutable, so callers must not write to them.
     */
    private ViewAttributes() {
    }
}
