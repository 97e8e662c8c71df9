/*
 * Draws a Button with a thin white rectangular outline beneath its usual content. init builds the
 * stroke paint once, and onDraw uses it on every draw.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class ColorPickerMoreButton extends Button {

    public Paint strokePaint;

    public ColorPickerMoreButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerMoreButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        strokePaint = new Paint();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setAntiAlias(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The 0.5 offsets center the one-pixel, non-antialiased stroke on whole pixels. Drawing
        // before super.onDraw keeps the button's own content on top of the outline.
        canvas.drawRect(0.5f, 0.5f, getWidth()-1.5f, getHeight()-1.5f, strokePaint);
        super.onDraw(canvas);
    }
}
