package com.fenvoro.mousepad;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class TrackpadView extends ImageView {
    static {
        TrackpadView.class.getCanonicalName();
    }

    //constructor
    public TrackpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TrackpadListener getListener(TrackpadView view) {
        return view.mListener;
    }

    // sets the listener notified of touch events
    public void setListener(TrackpadListener listener) {
        mListener = listener;
    }

    public boolean gestureActive;
    /**
     * gestureMode stays 1 once a multi-pointer move sets it, until the next ACTION_DOWN resets it
     * to 0.
     */
    public int gestureMode = 0; // 0: none, 1: multi-touch, 2: single-touch move
    public float lastX, lastY;
    public float downX, downY;
    public long downTime;
    public int lastPointerCount;
    /**
     * ready false means onDragStart has not yet been sent for the current multi-touch drag.
     */
    public boolean ready = true;

    // posts the long press callback after the system long press timeout
    public Handler mHandler = new Handler();
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            getListener(TrackpadView.this).onLongPress();
        }
    };

    public TrackpadListener mListener;

    // You need to provide your own TrackpadListener.
    public static class TrackpadListener {
        /**
         * When user lifts finger.
         */
        public boolean onTap() {
            throw null;
        }
        ;

        /**
         * Invoked after the system long press timeout following the press, unless the finger moved.
         */
        public void onLongPress() {
            throw null;
        }
        ;

        /**
         * Invoked when a multi-touch gesture ends outside of mode 1.
         */
        public boolean onMultiTouchEnd() {
            throw null;
        }
        ;

        /**
         * Invoked on movement in multi-touch mode, with the offset since the last event.
         */
        public boolean onDrag(float x, float y) {
            throw null;
        }
        ;

        /**
         * Invoked on single-touch movement, with the offset since the last event.
         */
        public boolean onScroll(float x, float y) {
            throw null;
        }
        ;

        public boolean onDragStart() {
            throw null;
        }
        ;

        public boolean onScrollEnd() {
            throw null;
        }
        ;
    }

    /**
     * Forces multi-touch mode so the next move with a steady pointer count starts a drag.
     */
    public void enterScrollMode() {
        ready = false;
        gestureActive = true;
        gestureMode = 1;
    }

    // start to listen the touch event on this view.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A second pointer marks the whole gesture as multi-touch; ACTION_DOWN clears the flag
        // again.
        if (event.getPointerCount() > 1 && !gestureActive) {
            gestureActive = true;
            ready = false;
        }

        float eventX = event.getX();
        float eventY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                gestureMode = 0;
                lastX = downX = eventX;
                lastY = downY = eventY;
                downTime = event.getEventTime();
                gestureActive = false;

                mHandler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;

            case MotionEvent.ACTION_MOVE:

                // don't care about too small movements
                float xDelta = eventX - downX;
                float yDelta = eventY - downY;

                // Movement under 10 pixels from the press point keeps the long press pending and
                // does not change the mode.
                if (Math.sqrt(xDelta * (eventX - downX) + yDelta * (eventY - downY)) > 10) {
                    if (gestureActive)
                        gestureMode = (event.getPointerCount() > 1) ? 1 : gestureMode;
                    else
                        gestureMode = 2;

                    mHandler.removeCallbacks(longPressRunnable);
                }

                // Skips the event where the pointer count changes, since lastX and lastY came from
                // a different pointer set.
                if (lastPointerCount == event.getPointerCount()) {
                    if (gestureMode == 2) {
                        getListener(this).onScroll(eventX - lastX, eventY - lastY);
                    } else if (gestureMode == 1) {
                        if (!ready) {
                            ready = true;
                            getListener(this).onDragStart();
                        }
                        getListener(this).onDrag(eventX - lastX, eventY - lastY);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(longPressRunnable);
                if (gestureActive) {
                    if (gestureMode == 1)
                        getListener(this).onScrollEnd();
                    else
                        getListener(this).onMultiTouchEnd();
                } else if (gestureMode != 2 && event.getEventTime() - downTime < 1500) {
                    getListener(this).onTap();
                }
                break;
        }

        // These are updated for every action so the next move measures its offset from this event.
        lastPointerCount = event.getPointerCount();
        lastX = eventX;
        lastY = eventY;

        return true;
    }
}
