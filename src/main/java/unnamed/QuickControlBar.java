/*
 * A draggable bar whose starter handle moves it by changing its own margins or, when tapped,
 * slides it in or out. Drag, slide and the layout listener all read or write the same margin
 * layout params, with the left margin bounded by the slide width computed at layout. Button clicks
 * go to the Delegate or are posted on the session bus. Events subscribed from that bus toggle the
 * button highlights and the camera buttons' visibility. The constructor registers the bar on the
 * session, and close() must be called to unregister it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;

import java.lang.ref.WeakReference;

/**
 * Draggable quick control bar with a starter handle and buttons for gamepad, mirror camera, flip
 * camera, mouse, keyboard and flash theater. Tapping the starter slides the bar in or out; dragging
 * the starter moves the bar.
 */
public class QuickControlBar extends FrameLayout implements View.OnClickListener {
    public static final String LOGTAG = "tv";

    /**
     * Bar height in pixels; it is subtracted from the parent height to bound the bottom margin.
     */
    public final int mControlSize = LemonUtilities.getPixelSize(ResDimen.quick_control_size);
    public final int mStarterWidth = LemonUtilities.getPixelSize(ResDimen.quick_control_starter_width);

    public ClientSession mEventBus;

    public View mGamepadButton;
    public View mMirrorCameraButton;
    public View mFlipCameraButton;
    public View mMouseButton;
    public View mKeyboardButton;
    public TextView mFlashTheaterButton;

    public View mStarterView;

    public final Delegate mListener;

    /**
     * Squared touch slop; moving the starter farther than this begins a drag.
     */
    public int mTouchSlopSquared;

    /**
     * Raw finger position when the finger first went down.
     */
    public PointF mTouchDownPoint = new PointF();
    /**
     * x=left margin when finger first down, y=bottom margin when finger first down.
     */
    public Point mStartPosition = new Point();

    public boolean mDragging;

    /**
     * Only cleared of pending callbacks here, when a tap arrives while collapsed.
     */
    public Handler mHandler = new Handler();
    public boolean mCollapsed;
    public final WeakReference<SlidingPanel> mContainerRef;

    /**
     * Space kept free above the bar; the drag bounds and the layout listener subtract it from the
     * parent height or bottom edge.
     */
    public int mTopMargin;
    /**
     * Farthest the bar may go left of the edge: its width minus the starter width, so the starter
     * always stays on screen.
     */
    public int mSlideWidth;

    public boolean mFlashTheaterEnabled = false; // flash theater is disabled by default

    /**
     * Receives the gamepad, mouse and keyboard button clicks and changes of the bar's position.
     * The camera and theater buttons post their events on the session bus.
     */
    public interface Delegate {

        /**
         * Reports the bar's new margins.
         */
        void onQuickControlBarMoved(int left, int bottom);

        /**
         * Each request method below is called from onClick for the gamepad, mouse and keyboard
         * button respectively.
         */
        void requestGamepadAction();

        void requestMouseAction();

        void requestKeyboardAction();
    }

    public QuickControlBar(Context context, Delegate listener,
            WeakReference<SlidingPanel> containerRef) {
        super(context);
        this.mListener = listener;
        this.mContainerRef = containerRef;

        mEventBus = ClientSession.get(context);

        LayoutInflater.from(context).inflate(R.layout.quick_control_bar, this, true);
        mGamepadButton = findViewById(R.id.gamepad_btn);
        mMirrorCameraButton = findViewById(R.id.mirror_camera_btn);
        mFlipCameraButton = findViewById(R.id.flip_camera_btn);
        mMouseButton = findViewById(R.id.mouse_btn);
        mKeyboardButton = findViewById(R.id.keyboard_btn);
        mFlashTheaterButton = (TextView) findViewById(R.id.flash_theater_btn);

        mStarterView = findViewById(R.id.starter);

        ViewConfiguration config = ViewConfiguration.get(context);
        int touchSlop = config.getScaledTouchSlop();
        // The slop is squared so it can be compared with a squared distance without a square root.
        // Example: slop 8 gives 64, and a move of (5, 6) has a squared distance of 61, which is
        // not yet a drag.
        mTouchSlopSquared = touchSlop * touchSlop;

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Everything except the starter can slide out of view
                mSlideWidth = v.getWidth() - mStarterWidth;
                // Only positions left of the parent's edge (slid out) are reported from layout; a
                // bar at the edge keeps the position its drag saved.
                if (v.getLeft() >= 0) {
                    return;
                }
                // Left is clamped to no further than -mSlideWidth. Example: width 300, starter 40,
                // left -300 gives max(-300, -260) = -260.
                int leftMargin = Math.max(v.getLeft(), -mSlideWidth);
                // Example: bottom 500, top margin 100 and control size 48 give 352, and min(0,
                // 352) = 0, so this value is never positive.
                int bottomMargin = Math.min(0, v.getBottom() - mTopMargin - mControlSize);
                // A bar at margins (0, 0) is not reported.
                if (leftMargin != 0 || bottomMargin != 0) {
                    mListener.onQuickControlBarMoved(leftMargin, bottomMargin);
                }
            }
        });

        // Registers this bar so its @Subscribe methods receive events; close() removes it again.
        mEventBus.addClient(this);

        // The container is held weakly, so its mouse and gamepad state is copied only if it still
        // exists.
        if (mContainerRef != null && mContainerRef.get() != null) {
            updateButtonState(mMouseButton, mContainerRef.get().isMousePadShown());
            updateButtonState(mGamepadButton, mContainerRef.get().isGamepadShown());
        }

        mStarterView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();

                ViewParent parent = getParent();
                switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mDragging = false;
                    // Raw screen coordinates are used because the starter moves with the bar,
                    // which would shift view-relative coordinates during the drag.
                    mTouchDownPoint.set(event.getRawX(), event.getRawY());
                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) getLayoutParams();
                    mStartPosition.set(params.leftMargin, params.bottomMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = event.getRawX() - mTouchDownPoint.x;
                    float deltaY = event.getRawY() - mTouchDownPoint.y;
                    float distanceSquared = deltaX * deltaX + deltaY * deltaY;
                    // Once a drag has begun it continues even if the finger returns inside the
                    // slop circle.
                    if (mDragging || distanceSquared > mTouchSlopSquared) {
                        if (!mDragging) {
                            Log.d(LOGTAG, "Start dragging quick control bar");
                            // Keeps the parent from intercepting the rest of the gesture once a
                            // drag starts.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        mDragging = true;
                        // Passes the offset from the down point; updateDragPosition adds it to the
                        // margins saved at ACTION_DOWN.
                        updateDragPosition(
                                event.getRawX() - mTouchDownPoint.x, event.getRawY() - mTouchDownPoint.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mDragging) {
                        int endLeftMargin =
                                ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
                        int endBottomMargin =
                                ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
                        Log.d(LOGTAG, "Drag quick control bar finished: " + endLeftMargin + ","
                                + endBottomMargin);
                        // After a drag the listener receives the final clamped margins.
                        mListener.onQuickControlBarMoved(endLeftMargin, endBottomMargin);
                    } else {
                        // A release without a drag counts as a tap and toggles the slide.
                        if (mCollapsed) {
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        animateSlide();
                    }
                    // falls through to end the gesture
                case MotionEvent.ACTION_CANCEL:
                    // Reached for both UP and CANCEL, so the parent may intercept again and the
                    // next gesture starts with no drag.
                    parent.requestDisallowInterceptTouchEvent(false);
                    mDragging = false;
                    break;
                }
                // Every event is consumed so the starter keeps receiving the whole gesture.
                return true;
            }
        });

        mGamepadButton.setOnClickListener(this);
        mMirrorCameraButton.setOnClickListener(this);
        mFlipCameraButton.setOnClickListener(this);
        mMouseButton.setOnClickListener(this);
        mKeyboardButton.setOnClickListener(this);
        mFlashTheaterButton.setOnClickListener(this);
    }

    public void close() {
        mEventBus.removeClient(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener every button is ignored, including those that would only post on the
        // bus.
        if (mListener == null) {
            return;
        }
        if (v == mGamepadButton) {
            mListener.requestGamepadAction();
        } else if (v == mMirrorCameraButton) {
            mEventBus.bus.post(new MirrorCameraEvent());
        } else if (v == mFlipCameraButton) {
            mEventBus.bus.post(new FlipCameraEvent());
        } else if (v == mMouseButton) {
            mListener.requestMouseAction();
        } else if (v == mKeyboardButton) {
            mListener.requestKeyboardAction();
        } else if (v == mFlashTheaterButton && mFlashTheaterEnabled) {
            mEventBus.bus.post(new MenuActionEvent(MenuActionEvent.Action.THEATER_MODE));
        }
    }

    @Subscribe
    public void onEvent(ControlsVisibilityEvent event) {
        updateButtonState(mMouseButton, event.isShown);
    }

    /**
     * An active button gets the toggle background; an inactive one is transparent.
     */
    public final void updateButtonState(View button, boolean active) {
        if (active) {
            button.setBackgroundResource(DrawableIds3.toggle_btn_background);
        } else {
            button.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Subscribe
    public void onEvent(BooleanHolder event) {
        updateButtonState(mGamepadButton, event.value);
    }

    @Subscribe
    public void onEvent(CameraEnabledEvent cameraEnabledEvent) {
        boolean isActive = cameraEnabledEvent.enabled;
        // GONE, rather than INVISIBLE, removes both camera buttons from the layout, which changes
        // the bar's width and so the slide width computed at the next layout.
        mMirrorCameraButton.setVisibility(isActive ? View.VISIBLE : View.GONE);
        mFlipCameraButton.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    public void setFlashTheaterBtnEnabled(boolean isFlashTheaterEnabled) {
        if (isFlashTheaterEnabled) {
            mFlashTheaterButton.setTextColor(android.graphics.Color.WHITE);
        } else {
            mFlashTheaterButton.setTextColor(android.graphics.Color.GRAY);
        }
        // Besides recoloring the text, this flag decides whether onClick posts the theater event.
        mFlashTheaterEnabled = isFlashTheaterEnabled;
    }

    public void setFlashTheaterBtnVisibility(boolean isFlashTheaterBtnVisible) {
        if (isFlashTheaterBtnVisible) {
            mFlashTheaterButton.setVisibility(View.VISIBLE);
        } else {
            mFlashTheaterButton.setVisibility(View.GONE);
        }
    }

    // Slides the bar out of view, or back in when it is already out
    private void animateSlide() {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) getLayoutParams();
        int from = params.leftMargin;
        // Only a bar fully slid out returns to 0; any other position slides fully out. Example:
        // width 300 and starter 40 give a slide width of 260, so -260 goes to 0 while -100 goes to
        // -260.
        int to = (from == -mSlideWidth) ? 0 : -mSlideWidth;

        setLayoutParams(params);
        Animation a = new MarginAnimation(this, from, to);
        // The slide animation lasts 200 ms.
        a.setDuration(200);
        startAnimation(a);
    }

    public void setTopMargin(int topMargin) {
        // It should be set before dragging, since the drag bounds and the layout listener subtract
        // it.
        mTopMargin = topMargin;
    }

    private void updateDragPosition(float x, float y) {
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Left is kept within [-mSlideWidth, 0]. Example: start -50 and x -300 give -350, raised
        // to -260 for a slide width of 260, then min(0, -260) = -260.
        params.leftMargin = (int) (mStartPosition.x + x);
        params.leftMargin = Math.max(params.leftMargin, -mSlideWidth);
        params.leftMargin = Math.min(0, params.leftMargin);

        // y increases going down while the bottom margin grows upwards, hence the minus sign.
        params.bottomMargin = (int) (mStartPosition.y - y);
        // Bottom is kept within [0, parent height - top margin - control size]. Example: start 100
        // and y 40 give 60, and parent height 800, top 100 and size 48 allow up to 652.
        params.bottomMargin = Math.max(0, params.bottomMargin);
        params.bottomMargin = Math.min(params.bottomMargin,
                ((View) getParent()).getHeight() - mTopMargin - mControlSize);
        // Setting the params lays the bar out again, which also runs the layout listener above.
        setLayoutParams(params);
    }
}
