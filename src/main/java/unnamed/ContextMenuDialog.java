package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import org.chromium.base.ApiCompatibilityUtils;
import org.chromium.ui.DropdownAdapter;
import org.chromium.ui.DropdownDividerDrawable;
import org.chromium.ui.DropdownItem;
import org.chromium.ui.R;

/**
 * Dropdown adapter with an optional title item (position -1) that is shown as a group header.
 */
public class ContextMenuDialog extends DropdownAdapter {
    /**
     * The same list handed to the base adapter; getItemId reads ids from it by position.
     */
    public List<ContextMenuItem> items;

    /**
     * Null when no title was given, in which case getItem(-1) returns null.
     */
    public ContextMenuItem mTitle;

    /**
     * Creates the adapter.
     * @param activity   The context used to inflate and style the item views.
     * @param items      The items to show.
     * @param separators The positions that get a dark divider.
     * @param title      The title, or null for none.
     */
    public ContextMenuDialog(Context activity, List<ContextMenuItem> items, Set<Integer> separators,
            String title, EmptyHolderAlt view) {
        // The base adapter keeps the separators; getView reads them back as mSeparators to pick
        // the divider color.
        super(activity, items, separators);
        this.items = items;
        if (title != null) {
            // The title gets id 0 and is enabled; the group header flag makes getView draw it
            // bold.
            mTitle = new ContextMenuItem(0, title, true);
            mTitle.groupHeader = true;
        }
    }
    
    @Override
    public DropdownItem getItem(int position) {
        // Position -1 is the title; every other position goes to the base adapter.
        return position == -1 ? mTitle : super.getItem(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The id comes from the item's mId in items, not from getItem.
        return items.get(position).mId;
    }
    
    /*
     * Builds the item view: the first item gets no divider, and the label of a
     * disabled item is drawn translucent.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DropdownItem item = getItem(position);
        int min_height;

        // 0a. need the inflater?
        if (convertView == null) {
            // Inflate only when there is no recycled view. A recycled view keeps the
            // DropdownDividerDrawable set below, which the cast after this block relies on.
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dropdown_item, null);
            // 0b. need the background
            final DropdownDividerDrawable bg = new DropdownDividerDrawable(null);
            convertView.setBackground(bg);
        }
        
        // *-2- handle divider
        DropdownDividerDrawable background = (DropdownDividerDrawable) convertView.getBackground();
        min_height = mContext.getResources().getDimensionPixelSize(R.dimen.dropdown_item_height);
        // Row 0 gets a transparent divider and no extra height, so no line shows above the first
        // row.
        if (position == 0) {
            // the first item has no divider
            background.mPaint.setColor(Color.TRANSPARENT);
        } else {
            final int divider_height = mContext.getResources().getDimensionPixelSize(R.dimen.dropdown_item_divider_height);
            // Other rows grow by the divider height so the label keeps the full item height below
            // the line. For example, a 48 px item with a 1 px divider gets a minimum height of 49
            // px.
            min_height += divider_height;
            background.mDividerRect.set(0, 0, background.mDividerRect.right, divider_height);
            // Positions listed in the separators set get the dark divider; all others get the
            // normal one.
            int dividerColor = mSeparators != null && mSeparators.contains(position)
                    ? ApiCompatibilityUtils.getColor(mContext.getResources(), R.color.dropdown_dark_divider_color)
                    : ApiCompatibilityUtils.getColor(mContext.getResources(), R.color.dropdown_divider_color);
            background.mPaint.setColor(dividerColor);
        }

        // 1. Refresh container (a subview of the convert view) to host label and sublabel
        LinearLayout labelWrapper =
                (LinearLayout) convertView.findViewById(R.id.dropdown_label_wrapper);
        // A multiline label drops the fixed height so the wrapper grows with its text.
        if (item.isMultilineLabel()) {
            min_height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        labelWrapper.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the wrapper take the space left beside the icons.
        labelWrapper.setLayoutParams(new LinearLayout.LayoutParams(0, min_height, 1));

        // 2a. Refresh the label (subview of the container)
        final TextView labelView = (TextView) convertView.findViewById(R.id.dropdown_label);
        labelView.setText(item.getLabel());
        // Multiline labels get mLabelMargin above and below, keeping the existing start and end
        // padding.
        labelView.setSingleLine(!item.isMultilineLabel());
        if (item.isMultilineLabel()) {
            int start = labelView.getPaddingStart();
            int end = labelView.getPaddingEnd();
            labelView.setPaddingRelative(start, mLabelMargin, end, mLabelMargin);
        }
        labelView.setEnabled(item.isEnabled());

        // *-2b- we tweak the font look
        if (item.isGroupHeader() || item.isBoldLabel()) {
            labelView.setTypeface(null, Typeface.BOLD);
        } else {
            labelView.setTypeface(null, Typeface.NORMAL);
        }
        labelView.setTextColor(ApiCompatibilityUtils.getColor(mContext.getResources(), item.getLabelFontColorResId()));
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimension(R.dimen.text_size_large));

        // 2sub. Refresh the sublabel (subview of the container)
        final TextView sublabelView = (TextView) convertView.findViewById(R.id.dropdown_sublabel);
        final String sublabel = item.getSublabel();
        // A null or empty sublabel hides the view. Both branches set visibility, so a recycled
        // view never shows a stale sublabel.
        if (TextUtils.isEmpty(sublabel)) {
            sublabelView.setVisibility(View.GONE);
        } else {
            sublabelView.setText(sublabel);
            float sizePx = mContext.getResources().getDimension(R.dimen.text_size_small);
            sublabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            sublabelView.setVisibility(View.VISIBLE);
        }

        // *-3- We pick the icon ; only one is visible at a given instant
        // get the icons
        final ImageView endDropdownIcon = (ImageView) convertView.findViewById(R.id.end_dropdown_icon);
        final ImageView startDropdownIcon = (ImageView) convertView.findViewById(R.id.start_dropdown_icon);
        // Only the icon on the chosen side can be visible; the other is hidden on every call.
        if (item.isIconAtStart()) {
            endDropdownIcon.setVisibility(View.GONE);
        } else {
            startDropdownIcon.setVisibility(View.GONE);
        }
        final ImageView iconView = item.isIconAtStart() ? startDropdownIcon : endDropdownIcon;
        // either we need to give it a drawable, or hide it
        if (0 == item.getIconId()) {
            // *-3a- Hide the icon since there is none
            iconView.setVisibility(View.GONE);
        } else {
            // *-3b- tweak its layout and load the icon
            final ViewGroup.MarginLayoutParams iconLayout =
                    (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
            iconLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            iconLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.dropdown_icon_margin);
            // From API 17 on, start and end margins follow layout direction; older versions set
            // left and right.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconLayout.setMarginStart(margin);
            } else {
                iconLayout.leftMargin = margin;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconLayout.setMarginEnd(margin);
            } else {
                iconLayout.rightMargin = margin;
            }
            iconView.setLayoutParams(iconLayout);
            iconView.setImageDrawable(mContext.getDrawable(item.getIconId()));
            iconView.setVisibility(View.VISIBLE);
        }

        // *-4- Dim the label when the item is disabled
        TextView label = (TextView) convertView.findViewById(ViewIds.dropdown_label);
        int textColor = label.getTextColors().getDefaultColor();
        DropdownItem item1 = position == -1 ? mTitle : super.getItem(position);
        // Enabled labels are fully opaque and disabled ones get alpha 0x60. For example,
        // 0xFF212121 becomes 0x60212121 while the RGB part is kept.
        int alpha = item1.isEnabled() ? 0xFF000000 : 0x60000000;
        textColor = alpha | (textColor & 0x00FFFFFF);
        label.setTextColor(textColor);

        return convertView;
    }
    
    /**
     * The constructor sets only the context; items and resources must be assigned before addItem
     * or addTextItem is called.
     */
    public static class Builder {
        public Context mContext;
        
        public List<ContextMenuItem> items;
        
        public Resources resources;
        
        public Builder(Context context) {
            mContext = context;
        }
        
        public final void addTextItem(int type, String title, boolean enabled) {
            ContextMenuItem item = new ContextMenuItem(type, title, enabled);
            items.add(item);
        }
        
        public final void addItem(int type, int resource, boolean enabled) {
            // Resolves the string resource, then adds the item exactly as addTextItem would.
            final String title = resources.getString(resource);
            addTextItem(type, title, enabled);
        }
    }
}
