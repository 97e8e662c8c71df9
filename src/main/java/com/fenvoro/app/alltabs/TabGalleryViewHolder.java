/*
 * Sets up one cell of the all-tabs grid. The constructor binds the cell's views, attaches a close
 * listener and the item click listener, and paints the screenshot background with the theme's
 * divider color. It then sizes the screenshot as a 4:3 box that fits one of gridCount equal
 * columns. The tab field is not set here; it stays public for other code to fill.
 */
package com.fenvoro.app.alltabs;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.CloseSingleTabClickListener;

public class TabGalleryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Held weakly, so the holder does not keep the tab manager alive; get() may return null.
     */
    public final WeakReference<TabManager> tabManagerRef;

    public TextView text;
    public ImageView imageView;
    public View screenShotBg;
    public View closeSingleTabBtn;
    public View mFrameLayout;

    public Tab tab;

    public TabGalleryViewHolder(View view, View.OnClickListener itemOnClickListener, WeakReference<TabManager> tabManagerRef, int gridCount) {
        super(view);
        this.tabManagerRef = tabManagerRef;
        // Must run before the lines below, because each of them dereferences a bound view field.
        ButterKnife.bind(this, view);
        closeSingleTabBtn.setOnClickListener(new CloseSingleTabClickListener(this));

        {
            TypedValue typedValue = new TypedValue();
            // With resolveRefs true, attribute references are followed, so typedValue.data holds
            // the resolved color value.
            view.getContext().getTheme().resolveAttribute(R.attr.dividerColor, typedValue, true);
            int color = typedValue.data;
            screenShotBg.setBackgroundColor(color);
        }

        view.setOnClickListener(itemOnClickListener);

        // Column width is screen width minus both side margins and the gaps between columns,
        // divided by gridCount and rounded up. Example: screen 1080 px, margin 16 px, spacing 8 px
        // and gridCount 2 give ceil((1080 - 32 - 8) / 2) = 520.
        int imageWidth = (int) Math.ceil((LemonUtilities.getScreenWidth() - LemonUtilities.getPixelSize(R.dimen.materialMargin) * 2//left and right margin
                - LemonUtilities.getPixelSize(R.dimen.allTabsSpacing) * (gridCount - 1)//spacing between columns
        ) / (float) gridCount);
        imageWidth -= LemonUtilities.getPixelSize(R.dimen.alltabs_item_screenshot_padding) * 2;//take out padding of imageView
        // The compound subtraction of a float narrows back to int. Continuing the example, 8 px
        // padding gives 504, then 1 dp each side at density 2 leaves 500.
        imageWidth -= LemonUtilities.dipToPx(1) * 2.0F;//take out 1dp margin on the left and right sides of imageView

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        // Height is three quarters of the width, truncated: 500 gives 375.
        params.height = (int) (imageWidth * 3f / 4f);
        imageView.setLayoutParams(params);

        view.invalidate();
    }

}
