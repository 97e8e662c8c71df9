package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MouseMovableView extends FrameLayout {
    static {
        MouseMovableView.class.getCanonicalName();
    }

    //constructor
    public MouseMovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MouseMovableListener getListener(MouseMovableView view) {
        return view.mListener;
    }

    // sets the listener notified of touch events
    public void setListener(MouseMovableListener listener) {
        mListener = listener;
    }

    public boolean isDragging;
    public float downX, downY;

    // posts the long press callback after the system long press timeout
    public Handler mHandler = new Handler();
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            getListener(MouseMovableView.this).onLongPress();
        }
    };

    public MouseMovableListener mListener;

    // You need to provide your own MouseMovableListener.
    public static class MouseMovableListener {

        /**
         * Invoked when moving mouse, with the offset from the press point.
         */
        public void onDrag(float x, float y) {
            throw null;
        }
        ;

        /**
         * Invoked when finger is pressed on touch pad.
         */
        public void onPress() {
            throw null;
        }
        ;

        /**
         * Invoked when finger is released from touch pad.
         */
        public void onRelease() {
        }
        ;

        /**
         * Invoked after the system long press timeout following "onPress", unless dragging started.
         */
        public void onLongPress() {
        }
        ;
    }

    // start to listen the touch event on this view.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so the drag offset is unaffected by the view moving
        // under the finger.
        float eventX = event.getRawX() / event.getXPrecision();
        float eventY = event.getRawY() / event.getYPrecision();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;

                downX = eventX;
                downY = eventY;

                // A listener must be set before touches arrive; getListener returns null
                // otherwise.
                getListener(this).onPress();

                // If the finger stays inside the touch slop, onLongPress fires after the timeout
                // even while the finger is still down.
                mHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;

            case MotionEvent.ACTION_MOVE:

                // don't care about too small movements
                float xDelta = eventX - downX;
                float yDelta = eventY - downY;

                // Once dragging, every move reports the offset from the press point, not from the
                // last event.
                if (isDragging) {
                    getListener(this).onDrag(xDelta, yDelta);
                } else {
                    // Squared distance is compared with squared slop to avoid a square root; with
                    // a slop of 8 the finger must move past 64 squared units.
                    if (xDelta * xDelta + yDelta * yDelta
                            > ViewConfiguration.get(getContext()).getScaledTouchSlop() * ViewConfiguration
                                                                                                 .get(getContext())
                                                                                                 .getScaledTouchSlop()) {
                            mHandler.removeCallbacks(longPressRunnable);
                            isDragging = true;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(longPressRunnable);
                // A cancelled gesture removes the pending long press and sends onRelease, like an up.
                getListener(this).onRelease();
                return true;
        }
        return true;
    }
}
