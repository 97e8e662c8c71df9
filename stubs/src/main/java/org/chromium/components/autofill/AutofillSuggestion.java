// Stand-in for Chromium's org.chromium.components.autofill.AutofillSuggestion, which can't be had:
// a working replacement of the members this app calls.
package org.chromium.components.autofill;

import org.chromium.ui.DropdownItemBase;

/**
 * One autofill suggestion as a dropdown row. {@link #mSuggestionId} is the engine's id for it;
 * {@link AutofillPopup#ITEM_ID_SEPARATOR_ENTRY} marks a separator rather than a row.
 */
public class AutofillSuggestion extends DropdownItemBase {
    public final String mLabel;
    public final String mSublabel;
    public final int mIconId;
    public final boolean mIsIconAtStart;
    public final int mSuggestionId;
    public final boolean mIsDeletable;
    public final boolean mIsMultilineLabel;
    public final boolean mIsBoldLabel;

    public AutofillSuggestion(String label, String sublabel, int iconId, boolean isIconAtStart,
            int suggestionId, boolean isDeletable, boolean isMultilineLabel, boolean isBoldLabel) {
        mLabel = label;
        mSublabel = sublabel;
        mIconId = iconId;
        mIsIconAtStart = isIconAtStart;
        mSuggestionId = suggestionId;
        mIsDeletable = isDeletable;
        mIsMultilineLabel = isMultilineLabel;
        mIsBoldLabel = isBoldLabel;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public String getSublabel() {
        return mSublabel;
    }

    @Override
    public int getIconId() {
        return mIconId;
    }

    @Override
    public boolean isIconAtStart() {
        return mIsIconAtStart;
    }

    @Override
    public boolean isMultilineLabel() {
        return mIsMultilineLabel;
    }

    @Override
    public boolean isBoldLabel() {
        return mIsBoldLabel;
    }
}
