// Stand-in for Chromium's org.chromium.ui.DropdownDividerDrawable (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Background of a dropdown row: an optional fill colour and a divider line along the top edge.
 * The line's height is {@code mDividerRect}'s height and its colour {@code mPaint}'s colour.
 */
public class DropdownDividerDrawable extends Drawable {
    public final Paint mPaint;
    public final Rect mDividerRect;
    public final Integer mBackgroundColor;

    /**
     * @param backgroundColor The fill colour of the row, or null for none.
     */
    public DropdownDividerDrawable(Integer backgroundColor) {
        mPaint = new Paint();
        mDividerRect = new Rect();
        mBackgroundColor = backgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBackgroundColor != null) {
            canvas.drawColor(mBackgroundColor);
        }
        canvas.drawRect(mDividerRect, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The divider spans the row's full width and keeps its height.
        mDividerRect.set(0, 0, bounds.width(), mDividerRect.height());
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
