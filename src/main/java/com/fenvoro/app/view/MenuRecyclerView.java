/*
 * RecyclerView that trims its measured height so it ends 0.6 of the way into an item row whenever
 * the content needs noticeably more room than it was given. The row height comes from the
 * systemBarHeight dimension.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

public class MenuRecyclerView extends RecyclerView {

    /**
     * Height the content would take without a limit. While it stays 0, trimming never triggers.
     */
    public int unspecifiedHeight;

    public MenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();

        int itemHeight = LemonUtilities.getPixelSize(R.dimen.systemBarHeight);
        // Trims only when the extra height needed exceeds about 0.4 of a row, and never past the
        // measured height. With rows of 48 and a measured height of 200, 4.17 rows minus 0.6
        // floors to 3, plus 0.6 gives 3.6, so the height becomes ceil(172.8) = 173.
        if (unspecifiedHeight > height + itemHeight * 0.39999998f) {
            // trim the height so the last visible item is only partly shown
            double extraHeight = Math.floor(height / (double)itemHeight - 0.6f) + 0.6f;
            height = (int)(Math.ceil(extraHeight * (double)itemHeight));
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    public void setUnspecifiedHeight(int unspecifiedHeight) {
        this.unspecifiedHeight = unspecifiedHeight;
    }
}
