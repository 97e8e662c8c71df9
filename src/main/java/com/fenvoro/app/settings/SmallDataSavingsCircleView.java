/*
 * The small data savings circle supplies resource ids for text size, colors, size and drawables to
 * its abstract base. It also tints the base's clearPaint with a highlight color chosen from the
 * hosting activity's incognito state and the home page setting. Both constructors apply that tint
 * right after the base constructor returns.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinAcademy.R;

import unnamed.AppPreferencesHolder;
import unnamed.HomePageKind;

/**
 * The small data savings circle shown in the sliding menu
 */
public class SmallDataSavingsCircleView extends AbstractDataSavingsCircleView {

    public SmallDataSavingsCircleView(Context context) {
        super(context);
        applyColorFilter();
    }

    public SmallDataSavingsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColorFilter();
    }

    private int getSystemBarColor() {
        // The cast requires the view's context to be a PuffinActivity; any other context throws
        // ClassCastException here.
        PuffinActivity activity = (PuffinActivity) getContext();
        boolean incognito = activity.isIncognito();
        HomePageKind homePageKind = AppPreferencesHolder.settings.getHomePageKind();
        // The default highlight is used only when the home page kind is DEFAULT and the activity
        // is not incognito; incognito, or any other kind, gives the dark highlight.
        return ((homePageKind == HomePageKind.DEFAULT) && !incognito) ?
                R.color.puffin_default_popup_highlight_bg :
                R.color.puffin_dark_popup_highlight_bg;
    }

    public final void applyColorFilter(){
        // getSystemBarColor returns a color resource id, which is resolved here to a color value.
        int color = getResources().getColor(getSystemBarColor());
        // With SRC_IN, anything drawn with clearPaint takes this solid color while keeping the
        // alpha of what was drawn.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        clearPaint.setColorFilter(porterDuffColorFilter);
    }

    @Override
    public float getTextSize() {
        // The dimension is read as whole pixels and returned as a float.
        return getContext().getResources().getDimensionPixelSize(R.dimen.smallText);
    }

    @Override
    public int getBgColor() {
        // Returns a color resource id, not a resolved color; the same holds for getArcColor.
        return R.color.data_savings_circle_bg;
    }

    @Override
    public int getArcColor() {
        return R.color.puffin_global_main_color;
    }

    @Override
    public int getSize() {
        // Returns a dimension resource id, not a pixel size.
        return R.dimen.data_savings_circle_size;
    }

    @Override
    public int getMarkerDrawable() {
        return R.drawable.top_more_datasavings_pointer;
    }

    @Override
    public int getMaskDrawable() {
        return R.drawable.top_more_datasavings_mask;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
