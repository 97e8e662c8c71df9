/*
 * Draws a square gauge for a data-savings percentage. Each draw paints a background square, a pie
 * wedge from 130 degrees sweeping up to 280 degrees, a mask bitmap that erases pixels, a rotated
 * marker bitmap, and the number above a percent sign. Subclasses supply the colors, the text size
 * and both drawable ids. The size from a dimension resource sets the drawing rect in onMeasure and
 * the text placement in onDraw. setProgress turns a percent into the sweep angle and hides the
 * view for negative input.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.ContextServiceHelper;

public abstract class AbstractDataSavingsCircleView extends View {

    public RectF rect = new RectF();
    public Paint clearPaint = new Paint(); // Used to make image transparent
    public Paint arcPaint = new Paint();
    public Paint bgPaint = new Paint();

    public float left;
    public float top;

    public Bitmap markerBitmap;
    public Bitmap maskBitmap;

    public int progress; //data savings progress in percent
    public int angle; //angle corresponding to the arc length of arcPaint

    public int size;

    public Context mContext;

    /**
     * These getters are called from the constructors before subclass field initializers have run,
     * so implementations should return constants rather than read instance fields.
     */
    public abstract int getBgColor();

    public abstract int getArcColor();

    public abstract float getTextSize();

    public abstract int getMarkerDrawable();

    public abstract int getMaskDrawable();

    /**
     * Returns a dimension resource id, not pixels; loadBitmaps converts it with
     * getDimensionPixelSize.
     */
    public int getSize() {
        return R.dimen.global_data_savings_circle_size;
    }

    public AbstractDataSavingsCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DST_OUT erases destination pixels where the drawn source is opaque, which is how the
        // mask bitmap cuts into the background and the arc.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bgPaint.setColor(ContextServiceHelper.getColor(getContext(), getBgColor()));
        arcPaint.setColor(ContextServiceHelper.getColor(getContext(), getArcColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setTextSize(getTextSize());
        arcPaint.setTextAlign(Paint.Align.CENTER);

        this.mContext = context;
        loadBitmaps();
    }

    public AbstractDataSavingsCircleView(Context context) {
        super(context);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bgPaint.setColor(ContextServiceHelper.getColor(getContext(), getBgColor()));
        arcPaint.setColor(ContextServiceHelper.getColor(getContext(), getArcColor()));
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setTextSize(getTextSize());
        arcPaint.setTextAlign(Paint.Align.CENTER);

        this.mContext = context;
        loadBitmaps();
    }

    public void drawMarker(Canvas canvas) {
        Matrix matrix = new Matrix();
        // Rotates the marker about the rect center by angle + 40 degrees. size / 2 is integer
        // division, so an odd size puts the pivot half a pixel short.
        matrix.setRotate(angle + 40, left + size / 2, top + size / 2);
        canvas.drawBitmap(markerBitmap, matrix, null);
    }

    public void loadBitmaps() {
        size = getContext().getResources().getDimensionPixelSize(getSize());

        // Reads mContext, which each constructor assigns just before calling loadBitmaps, so that
        // order must be kept.
        markerBitmap = BitmapFactory.decodeResource(mContext.getResources(), getMarkerDrawable());
        maskBitmap = BitmapFactory.decodeResource(mContext.getResources(), getMaskDrawable());
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The two-argument saveLayer exists from API 21 on, and older versions need the flagged
        // overload. The offscreen layer keeps the DST_OUT erase inside this gauge.
        if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            canvas.saveLayer(rect, null);
        } else {
            canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);
        }

        canvas.drawRect(rect, bgPaint);

        // Angles run clockwise from 3 o'clock. useCenter true draws a wedge, so 100% sweeps from
        // 130 to 410, that is 50 degrees.
        canvas.drawArc(rect, 130, angle, true, arcPaint);
        canvas.drawBitmap(maskBitmap, rect.left, rect.top, clearPaint);

        drawMarker(canvas);

        Paint.FontMetrics fontMetrics = arcPaint.getFontMetrics();
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;

        // Centers the text height in size, then lifts the baseline by bottom and a fifteenth of
        // the height. Example: size 200, top -40 and bottom 10 give height 50 and digitY = 200 -
        // 75 - 10 - 3.33 = 111.67.
        float digitY = size - (size - fontTotalHeight) / 2 - fontMetrics.bottom - fontTotalHeight / 15;
        canvas.drawText(String.valueOf(progress), size / 2, digitY, arcPaint);

        // The percent sign's baseline sits one ascent below the digits: 111.67 + 40 = 151.67.
        float percentY = digitY + -fontMetrics.top;
        canvas.drawText("%", size / 2, percentY, arcPaint);

        // Pops the layer from saveLayer, compositing the gauge onto the canvas.
        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // All three values are size / 2, so rect is always (0, 0, size, size) and left and top are
        // always 0, whatever the measure specs say.
        float centerX = size / 2;
        float centerY = size / 2;
        float radius = size / 2;

        left = centerX - radius;
        top = centerY - radius;
        rect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

    }

    public void setProgress(int progress) {
        int oldProgress = this.progress;
        // A negative value hides the view and leaves the stored progress and angle unchanged.
        if (progress < 0) { //hide this view if negative
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);

            if (oldProgress != progress) {
                this.progress = progress;
                // Integer math that truncates: 50% gives 140 degrees and 33% gives 92. This method
                // does not call invalidate itself.
                angle = progress * 280 / 100;
            }
        }
    }
}
