// Stand-in for Chromium's org.chromium.ui.DropdownItem (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui;

/**
 * One row of a dropdown list: its texts, icon and how the row is drawn.
 */
public interface DropdownItem {
    /** Icon id meaning "no icon". */
    int NO_ICON = 0;

    String getLabel();

    String getSublabel();

    /** Drawable resource id of the row's icon, or {@link #NO_ICON}. */
    int getIconId();

    boolean isEnabled();

    /** A group header is drawn bold and cannot be picked. */
    boolean isGroupHeader();

    boolean isMultilineLabel();

    boolean isBoldLabel();

    /** Color resource id of the label text. */
    int getLabelFontColorResId();

    /** Whether the icon goes before the label rather than after it. */
    boolean isIconAtStart();
}
