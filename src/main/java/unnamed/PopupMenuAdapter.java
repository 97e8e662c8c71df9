/*
 * Supplies rows for a popup menu list from parallel arrays indexed by position: labels, enabled
 * flags and type codes. Enabled rows are single CheckedTextViews inflated from
 * LayoutIds.popup_menu_item, and the list may reuse them. Each disabled row is greyed out, loses
 * its check mark and is wrapped with horizontal dividers in a new vertical LinearLayout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

public class PopupMenuAdapter extends BaseAdapter {
    public final int[] mType;
    public final boolean[] enabledItems;
    public final boolean showCheckMark;
    public final String[] mLabel;
    public Context mContext;
    public final LayoutInflater inflater;

    public PopupMenuAdapter(Context context, String[] label, boolean[] enabledItems, int[] type, boolean showCheckMark) {
        this.mLabel = label;
        this.enabledItems = enabledItems;
        this.mType = type;
        this.inflater = LayoutInflater.from(context);
        this.showCheckMark = showCheckMark;
        this.mContext = context;
    }

    public int getCount() {
        // mLabel sets the row count, so enabledItems and mType must be at least as long, or
        // lookups by position throw ArrayIndexOutOfBoundsException.
        return mLabel.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return this.enabledItems[position];
    }

    @Override
    public int getItemViewType(int position) {
        // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list never recycles disabled rows. That
        // keeps the LinearLayout wrappers built in getView from coming back as convertView, where
        // the CheckedTextView cast would fail.
        return this.enabledItems[position] ? 1 : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        if (convertView == null) {
            returnView = inflater.inflate(LayoutIds.popup_menu_item, null);
        }

        CheckedTextView checkButton = (CheckedTextView) returnView;
        checkButton.setText(mLabel[position]);
        if (showCheckMark) {
            checkButton.setCheckMarkDrawable(DrawableIds2.btn_check);
        }
        if (!this.enabledItems[position]) {
            LinearLayout v = new LinearLayout(mContext);
            v.setOrientation(LinearLayout.VERTICAL);
            // Dividers appear only between rows. With three rows, a disabled row 0 gets one
            // divider below it, row 2 gets one above, and row 1 gets both.
            if (position > 0) {
                View newDivider = new View(mContext);
                newDivider.setBackgroundResource(DrawableIds2.divider_horizontal_bright);
                v.addView(newDivider);
            }
            checkButton.setEnabled(false);
            checkButton.setCheckMarkDrawable(DrawableIds2.transparent);
            // rows of type 2 keep their normal text color
            if (mType[position] != 2) {
                checkButton.setTextColor(0xff888888);
            }

            v.addView(returnView);
            if (position < mLabel.length - 1) {
                View newDivider = new View(mContext);
                newDivider.setBackgroundResource(DrawableIds2.divider_horizontal_bright);
                v.addView(newDivider);
            }
            returnView = v;
        }
        return returnView;
    }
}
