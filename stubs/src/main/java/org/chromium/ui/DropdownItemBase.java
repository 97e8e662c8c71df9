// Stand-in for Chromium's org.chromium.ui.DropdownItemBase (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui;

/**
 * Plain dropdown row: no texts, no icon, enabled, single-line, normal weight. Subclasses override
 * what they carry.
 */
public class DropdownItemBase implements DropdownItem {
    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getSublabel() {
        return null;
    }

    @Override
    public int getIconId() {
        return NO_ICON;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isGroupHeader() {
        return false;
    }

    @Override
    public boolean isMultilineLabel() {
        return false;
    }

    @Override
    public boolean isBoldLabel() {
        return false;
    }

    @Override
    public int getLabelFontColorResId() {
        return R.color.default_text_color;
    }

    @Override
    public boolean isIconAtStart() {
        return false;
    }
}
