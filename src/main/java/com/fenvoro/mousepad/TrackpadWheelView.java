/*
 * Draws a tiled wheel image and turns single-finger drags into wheel events for a listener. The
 * constructor converts two drawables into repeating bitmaps. onDraw shows one or the other
 * depending on useReverse, which every move flips, so the picture alternates while the finger
 * drags. onTouchEvent divides coordinates by 10 and tracks an anchor point and time. It reports
 * type 8 on down, 9 when the anchor resets, and 10 on up or cancel, each with the current deltaX
 * and deltaY.
 */
package com.fenvoro.mousepad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenvoro.lemonade.LemonUtilities;

import unnamed.DrawableIds4;
import android.support.v4.content.res.ResourcesCompat;

public class TrackpadWheelView extends ImageView {

    //constructor
    public TrackpadWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getDrawable can return null; that image is then left unset, and onDraw draws nothing
        // while that image is selected.
        Drawable d = ResourcesCompat.getDrawable(getResources(), DrawableIds4.mouse_pad_wheel, null);
        if (d != null) {
            Bitmap bitmap = LemonUtilities.drawableToBitmap(d);
            wheelDrawable = new BitmapDrawable(getResources(), bitmap);
            // REPEAT in both directions makes the bitmap tile across whatever bounds onDraw gives
            // it.
            wheelDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }

        d = ResourcesCompat.getDrawable(getResources(), DrawableIds4.mouse_pad_wheel_rev, null);
        if (d != null) {
            Bitmap bitmap = LemonUtilities.drawableToBitmap(d);
            wheelReverseDrawable = new BitmapDrawable(getResources(), bitmap);
            wheelReverseDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
    }

    // sets the listener notified of wheel events
    public void setListener(WheelListener listener) {
        mListener = listener;
    }

    public float anchorX, anchorY;
    public float deltaX, deltaY;
    public float lastX, lastY;

    public long anchorTime;

    public boolean useReverse;

    public WheelListener mListener;

    public BitmapDrawable wheelDrawable;
    public BitmapDrawable wheelReverseDrawable;

    public static class WheelListener {
        /**
         * Invoked with the event type and the current wheel delta.
         */
        public void onEvent(int type, float x, float y) {
            throw null;
        }
        ;
    }

    /**
     * Without a listener this does nothing. Otherwise it sends whatever deltaX and deltaY hold at
     * that moment.
     */
    public void dispatchEvent(int type) {
        if (mListener != null)
            mListener.onEvent(type, deltaX, deltaY);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = useReverse ? wheelReverseDrawable : wheelDrawable;
        if (d != null) {
            // The bounds follow the canvas clip, so the tiles cover the area being drawn.
            d.setBounds(canvas.getClipBounds());
            d.draw(canvas);
        }
    }

    // start to listen the touch event on this view.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ignore multi touch
        if (event.getPointerCount() > 1)
            return true;

        // Coordinates are scaled down by 10, so a touch at x = 250 px becomes 25.
        float eventX = event.getX() / 10;
        float eventY = event.getY() / 10;
        long eventTime = event.getEventTime();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                anchorX = eventX;
                anchorY = eventY;
                anchorTime = eventTime;
                dispatchEvent(8);
                break;

            case MotionEvent.ACTION_MOVE:
                // The delta is anchor minus current, so a move to the right or down gives a
                // negative value. For example, an anchor of 25 and an event at 30 give -5.
                float xDelta = anchorX - eventX;
                float yDelta = anchorY - eventY;

                // Reset anchor after 100ms or when the movement slows down.
                if (eventTime - anchorTime > 100
                        || Math.abs(xDelta) < Math.abs(deltaX)
                        || Math.abs(yDelta) < Math.abs(deltaY)) {
                    // Event 9 goes out with the previous deltas, before they are replaced. The
                    // anchor then moves to the last point and the delta becomes that one step. For
                    // example, lastX 28 and eventX 30 give deltaX -2 and anchorX 28.
                    dispatchEvent(9);
                    deltaX = lastX - eventX;
                    deltaY = lastY - eventY;
                    anchorX = lastX;
                    anchorY = lastY;
                    anchorTime = eventTime;
                } else {
                    deltaX = xDelta;
                    deltaY = yDelta;
                }

                // Flipping the image and invalidating on each move redraws the other tiled image.
                useReverse = !useReverse;
                this.invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dispatchEvent(10);
                break;
        }

        // The last point is also stored on down, so a reset on the first move measures from the
        // down point.
        lastX = eventX;
        lastY = eventY;

        return true;
    }
}
