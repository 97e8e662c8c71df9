// Stand-in for Chromium's org.chromium.components.autofill.AutofillPopup, which can't be had:
// a working replacement of the members this app calls.
package org.chromium.components.autofill;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import org.chromium.ui.DropdownAdapter;
import org.chromium.ui.DropdownItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dropdown of autofill suggestions under a form field. Picking a row, long-pressing a deletable
 * row and closing the list are reported to the {@link AutofillDelegate}.
 */
public class AutofillPopup extends org.chromium.ui.DropdownPopupWindow
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        PopupWindow.OnDismissListener {
    /** Suggestion id of an entry that stands for a separator line, not a row. */
    public static final int ITEM_ID_SEPARATOR_ENTRY = -3;

    public final AutofillDelegate mAutofillDelegate;
    /** The suggestions last shown, separators included; the delegate gets indices into it. */
    public List<AutofillSuggestion> mSuggestions = new ArrayList<>();

    public AutofillPopup(Context context, View anchorView, AutofillDelegate autofillDelegate) {
        super(context, anchorView);
        mAutofillDelegate = autofillDelegate;
        mPopup.setOnItemClickListener(this);
        mPopup.setOnDismissListener(this);
    }

    /**
     * Shows the suggestions (separator entries become dividers between rows).
     * @param isRtl Whether the rows are laid out right to left.
     */
    public void filterAndShow(AutofillSuggestion[] suggestions, boolean isRtl) {
        mSuggestions = new ArrayList<>(Arrays.asList(suggestions));
        List<DropdownItem> rows = new ArrayList<>();
        Set<Integer> separators = new HashSet<>();
        for (AutofillSuggestion suggestion : suggestions) {
            if (suggestion.mSuggestionId == ITEM_ID_SEPARATOR_ENTRY) {
                separators.add(rows.size());
            } else {
                rows.add(suggestion);
            }
        }
        mPopup.setAdapter(new DropdownAdapter(mContext, rows, separators));
        mPopup.show();
        if (mPopup.getListView() != null) {
            mPopup.getListView().setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            mPopup.getListView().setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        int listIndex = mSuggestions.indexOf(item);
        // A row missing from the suggestion list is ignored here; Chromium's popup asserts that it
        // is found.
        if (listIndex >= 0) {
            mAutofillDelegate.Dc(listIndex);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        int listIndex = mSuggestions.indexOf(item);
        if (listIndex < 0 || !mSuggestions.get(listIndex).mIsDeletable) {
            return false;
        }
        mAutofillDelegate.Cc(listIndex);
        return true;
    }

    @Override
    public void onDismiss() {
        mAutofillDelegate.bo();
    }
}
