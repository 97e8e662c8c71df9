// Stand-in for Chromium's org.chromium.ui.DropdownAdapter (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

/**
 * List adapter over {@link DropdownItem}s: one {@code R.layout.dropdown_item} row per item with
 * label, optional sublabel and icon, and a divider above every row but the first (a darker one at
 * the positions in {@code separators}).
 */
public class DropdownAdapter extends ArrayAdapter<DropdownItem> {
    protected final Context mContext;
    /** Positions drawn with the dark divider; may be null. */
    protected final Set<Integer> mSeparators;
    /** Top and bottom padding of a multiline label, in pixels. */
    protected final int mLabelMargin;

    public DropdownAdapter(Context context, List<? extends DropdownItem> items, Set<Integer> separators) {
        super(context, R.layout.dropdown_item);
        mContext = context;
        addAll(items);
        mSeparators = separators;
        mLabelMargin = context.getResources().getDimensionPixelSize(R.dimen.dropdown_item_label_margin);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = convertView;
        if (layout == null) {
            layout = LayoutInflater.from(mContext).inflate(R.layout.dropdown_item, parent, false);
            layout.setBackground(new DropdownDividerDrawable(null));
        }
        DropdownItem item = getItem(position);
        DropdownDividerDrawable divider = (DropdownDividerDrawable) layout.getBackground();
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.dropdown_item_height);
        if (position == 0) {
            divider.mPaint.setColor(Color.TRANSPARENT);
        } else {
            int dividerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.dropdown_item_divider_height);
            height += dividerHeight;
            divider.mDividerRect.set(0, 0, divider.mDividerRect.right, dividerHeight);
            int color = mSeparators != null && mSeparators.contains(position)
                    ? R.color.dropdown_dark_divider_color : R.color.dropdown_divider_color;
            divider.mPaint.setColor(mContext.getResources().getColor(color, null));
        }

        LinearLayout wrapper = layout.findViewById(R.id.dropdown_label_wrapper);
        if (item.isMultilineLabel()) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1));

        TextView label = layout.findViewById(R.id.dropdown_label);
        label.setText(item.getLabel());
        label.setSingleLine(!item.isMultilineLabel());
        if (item.isMultilineLabel()) {
            label.setPaddingRelative(label.getPaddingStart(), mLabelMargin, label.getPaddingEnd(), mLabelMargin);
        }
        label.setEnabled(item.isEnabled());
        label.setTypeface(null, item.isGroupHeader() || item.isBoldLabel() ? Typeface.BOLD : Typeface.NORMAL);
        label.setTextColor(mContext.getResources().getColor(item.getLabelFontColorResId(), null));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_large));

        TextView sublabel = layout.findViewById(R.id.dropdown_sublabel);
        if (TextUtils.isEmpty(item.getSublabel())) {
            sublabel.setVisibility(View.GONE);
        } else {
            sublabel.setText(item.getSublabel());
            sublabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.text_size_small));
            sublabel.setVisibility(View.VISIBLE);
        }

        ImageView start = layout.findViewById(R.id.start_dropdown_icon);
        ImageView end = layout.findViewById(R.id.end_dropdown_icon);
        ImageView icon = item.isIconAtStart() ? start : end;
        (item.isIconAtStart() ? end : start).setVisibility(View.GONE);
        if (item.getIconId() == DropdownItem.NO_ICON) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(mContext.getDrawable(item.getIconId()));
            icon.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    @Override
    public boolean areAllItemsEnabled() {
        for (int i = 0; i < getCount(); i++) {
            if (!isEnabled(i)) {
                return false;
            }
        }
        return true;
    }

    /** Disabled items and group headers cannot be picked. */
    @Override
    public boolean isEnabled(int position) {
        if (position < 0 || position >= getCount()) {
            return false;
        }
        DropdownItem item = getItem(position);
        return item.isEnabled() && !item.isGroupHeader();
    }
}
