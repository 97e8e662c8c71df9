/*
 * Hosts a pad panel and a cursor view inside a FrameLayout, and forwards mouse events at the
 * cursor tip to the active page of a MainView. The constructor inflates the layout, finds the
 * child views and gives each gesture area a listener built with this view. Every send method reads
 * the tip through computeScreenPosition and adds the top-controls offset to the view-local y. It
 * forwards the event with a fixed action code, and only when an active page exists. Positions are
 * stored as FrameLayout margins, which the clamp and layout methods rewrite.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvoro.app.MainView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.mousepad.MouseMovableView;
import com.fenvoro.mousepad.TrackpadView;
import com.fenvoro.mousepad.TrackpadWheelView;

public class MousePadView extends FrameLayout {
    public static final String LOGTAG = "uu";
    public ImageView closeButton;
    public CircleAngleAnimation circleAnimation;
    public CircleProgressView mCircleView;
    public ImageView cursorImage;
    public boolean isDragging;
    public boolean isPanning;
    public float lastX;
    public float lastY;
    /**
     * This must be a MainViewMousePadListener. Every send and dispatch method casts it to that
     * type, and the cast throws ClassCastException otherwise.
     */
    public Listener mListener;
    public FrameLayout mouseFrame;
    public MouseMovableView mouseCursor;
    public View mousePad;
    public boolean panelVisible;
    public MouseMovableView titleBar;
    public TrackpadView trackpad;
    public TrackpadWheelView trackpadWheel;

    public interface Listener {

    }

    /**
     * The inflated layout must contain each looked-up id with the cast view type, or the casts
     * fail. The pad starts VISIBLE or GONE according to the flag.
     */
    public MousePadView(Context context, boolean mousePadVisibleAfterInitialized, Listener listener) {
        super(context);
        this.mListener = listener;
        LayoutInflater.from(context).inflate(LayoutIds.mouse_pad_view, this);
        this.mouseFrame = (FrameLayout) findViewById(IdIds.mouse_pad_view);
        this.closeButton = (ImageView) findViewById(IdIds.mouse_pad_close);
        this.titleBar = (MouseMovableView) findViewById(IdIds.mouse_pad_title_bar);
        this.trackpad = (TrackpadView) findViewById(IdIds.track_pad);
        this.trackpadWheel = (TrackpadWheelView) findViewById(IdIds.track_pad_wheel);
        this.mouseCursor = (MouseMovableView) findViewById(IdIds.mouse_cursor);
        this.mousePad = findViewById(IdIds.mouse_pad);
        this.cursorImage = (ImageView) findViewById(IdIds.mouse_cursor_img);
        this.mousePad.setVisibility(mousePadVisibleAfterInitialized ? VISIBLE : GONE);
        this.closeButton.setOnClickListener(new MousePadCloseListener(this));
        this.titleBar.setListener(new MouseMovableCallback(this));
        this.mouseCursor.setListener(new CursorGestureListener(this));
        this.trackpad.setListener(new TrackpadGestureListener(this));
        this.trackpadWheel.setListener(new MousePadWheelListener(this));
    }

    /**
     * Adds a square ring, whose side is size plus stroke, centred on the cursor, then runs an 800
     * ms CircleAngleAnimation on it. With a 60 px cursor, size 40 and stroke 4, the ring is 44 px
     * and sits (60 - 44) / 2 = 8 px inside the cursor's margins.
     */
    public final void startCircleAnimation() {
        int i = LemonUtilities.getPixelSize(DimenIds.mouse_animation_size);
        int j = LemonUtilities.getPixelSize(DimenIds.mouse_animation_stroke_size);
        this.mCircleView = new CircleProgressView(getContext(), i, i);
        FrameLayout.LayoutParams cursorParams =
                (FrameLayout.LayoutParams) this.mouseCursor.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(i + j, i + j);
        params.leftMargin = (cursorParams.leftMargin + (this.mouseCursor.getWidth() - i - j) / 2);
        params.topMargin = (cursorParams.topMargin + (this.mouseCursor.getHeight() - i - j) / 2);
        // Each call adds a new ring view to mouseFrame and replaces the mCircleView and
        // circleAnimation references.
        this.mouseFrame.addView(this.mCircleView, params);
        this.circleAnimation = new CircleAngleAnimation(this.mCircleView, 360);
        this.circleAnimation.setDuration(800L);
        this.mCircleView.startAnimation(this.circleAnimation);
    }

    /**
     * Sends action code 3 at the cursor tip; when getActivePageOf returns null, nothing is sent.
     * Screen x and y pass unchanged, while the view-local y gets MainView.addTopControlsOffset.
     */
    public final void sendDragEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(3, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    /**
     * Same path as sendDragEvent, with action code 5.
     */
    public final void sendReleaseEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(5, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    /**
     * Same path as sendDragEvent, with action code 4.
     */
    public final void sendClickEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(4, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Swallows hover move, hover enter and hover exit from pointer-class
        // sources so they do not reach the page underneath.
        if (((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0)
                && ((event.getAction() == MotionEvent.ACTION_HOVER_MOVE) || (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) || (event
                .getAction() == MotionEvent.ACTION_HOVER_EXIT))) {
            // Returning true marks the event consumed. Every other event, including hover events
            // from non-pointer sources, goes to the FrameLayout default.
            return true;
        }
        return super.onGenericMotionEvent(event);
    }

    /**
     * Compares the pad against the parent's current size, but re-lays it out with the sizes passed
     * in. The pad moves only when its left or top edge is at or past the parent's far edge, e.g.
     * left 1100 in a 1080-wide parent.
     */
    public void repositionIfOffscreen(int parentWidth, int parentHeight) {
        View parent = (View) getParent();
        if ((this.mousePad.getLeft() >= parent.getWidth())
                || (this.mousePad.getTop() >= parent.getHeight())) {
            layoutMousePad(parentWidth, parentHeight);
        }
    }

    /**
     * Same path as sendDragEvent, with action code 1.
     */
    public void sendPressEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(1, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    /**
     * Same path as sendDragEvent, with action code 6.
     */
    public void sendScrollUpEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(6, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    /**
     * Same path as sendDragEvent, with action code 7.
     */
    public void sendScrollDownEvent() {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEvent(7, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), 0);
        }
    }

    /**
     * Only swaps the cursor image between the pan icon and the default icon; isPanning is left as
     * it is.
     */
    public void setMousePadScrolling(boolean scrolling) {
        ImageView imageview = this.cursorImage;
        int imageRes = scrolling ? CursorIconIds.icon_cursor_pan : CursorIconIds.icon_cursor_default;

        imageview.setImageResource(imageRes);
    }

    /**
     * A negative padding lets the cursor margin go up to padding pixels past the left and top, so
     * the tip can reach 0, since it sits padding pixels inside the cursor view. With padding 10, x
     * = -30 clamps to -10 and the tip lands at 0. The upper clamp, width - 10, puts the tip at
     * width.
     */
    public void moveCursor(float x, float y) {
        int i = getMouseCursorPadding();
        clampViewPosition(this.mouseCursor, x, y, -i);
    }

    /**
     * Fills values with the cursor tip position: [0..1] on screen, [2..3] inside this view.
     *
     * @param values array of at least four entries that receives the coordinates
     */
    public final void computeScreenPosition(int[] values) {
        // Same dimension as getMouseCursorPadding, so the point reported is the tip rather than
        // the image's top-left corner.
        int cursorPadding = getResources().getDimensionPixelSize(DimenIds.mouse_cursor_padding);

        int[] cursorPosOnScreen = new int[2];
        this.cursorImage.getLocationOnScreen(cursorPosOnScreen);

        values[0] = (cursorPosOnScreen[0] + cursorPadding);
        values[1] = (cursorPosOnScreen[1] + cursorPadding);

        // getX and getY include translation. The local point is cursorImage's offset in its parent
        // plus mouseCursor's offset in its parent, plus the padding.
        values[2] = ((int) (this.cursorImage.getX() + this.mouseCursor.getX()) + cursorPadding);
        values[3] = ((int) (this.cursorImage.getY() + this.mouseCursor.getY()) + cursorPadding);
    }

    /**
     * Same path as the send methods, but the caller supplies the action code, and the wheel deltas
     * go through sendMouseEventWithAxes.
     */
    public final void dispatchMouseEvent(int action, float wheelDeltaX, float wheelDeltaY) {
        int[] arrayOfInt = new int[4];
        computeScreenPosition(arrayOfInt);
        MainViewMousePadListener listener = (MainViewMousePadListener) this.mListener;
        if (MainView.getActivePageOf(listener.mainView) != null) {
            MainView.getActivePageOf(listener.mainView).sendMouseEventWithAxes(action, arrayOfInt[0], arrayOfInt[1], arrayOfInt[2],
                    MainView.addTopControlsOffset(listener.mainView, arrayOfInt[3]), wheelDeltaX, wheelDeltaY, 0);
        }
    }

    public int getMouseCursorPadding() {
        return getResources().getDimensionPixelSize(DimenIds.mouse_cursor_padding);
    }

    /**
     * Built from the layout margins rather than getLeft and getTop, so it shows the last position
     * set even before the next layout pass. Width and height come from the last layout.
     */
    public Rect getMouseCursorRect() {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams)this.mouseCursor.getLayoutParams();
        return new Rect(params.leftMargin,
                        params.topMargin,
                        params.leftMargin + this.mouseCursor.getWidth(),
                        params.topMargin + this.mouseCursor.getHeight());
    }

    /**
     * Needs cursorImage to have a drawable. The result is -1 when the drawable has no intrinsic
     * height.
     */
    public int getMouseImageHeight() {
        return this.cursorImage.getDrawable().getIntrinsicHeight();
    }

    /**
     * Spans this view's own bounds from the origin, using the size from its last layout.
     */
    public Rect getMouseMoveScreenRect() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    /**
     * Writes x and y, truncated toward zero, as the left and top margins, then clamps each into
     * [padding, size + padding]. The negative right and bottom margins offset the left and top
     * ones when FrameLayout measures, so a view pushed toward the far edge keeps its size instead
     * of being squeezed.
     */
    public final void clampViewPosition(View view, float x, float y, int padding) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams)view.getLayoutParams();
        params.leftMargin = ((int)x);
        params.topMargin = ((int)y);
        params.rightMargin = (-getWidth());
        params.bottomMargin = (-getHeight());
        if (params.leftMargin < padding) {
            params.leftMargin = (padding);
        } else if (params.leftMargin > getWidth() + padding) {
            params.leftMargin = (padding + getWidth());
        }
        if (params.topMargin < padding) {
            params.topMargin = (padding);
        } else if (params.topMargin > getHeight() + padding) {
            params.topMargin = (padding + getHeight());
        }
        view.setLayoutParams(params);
    }

    /**
     * Keeps the pad at least 4 dp from the left and top. At 2 px per dp that is 8 px, so y = 3
     * becomes topMargin 8.
     */
    public final void moveMousePad(float x, float y) {
        int i = (int) LemonUtilities.dipToPx(4);
        clampViewPosition(this.mousePad, x, y, i);
    }

    /**
     * Puts the pad 12 dp in from the right edge, centred vertically, and puts the cursor tip at a
     * quarter of each dimension. For a 1000 x 2000 container, a 300 x 400 pad, 12 dp = 36 px and
     * padding 10, the pad margins are 664 and 800, the cursor margins 240 and 490, and the tip
     * lands at 250, 500.
     */
    public void layoutMousePad(int containerWidth, int containerHeight) {
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams)this.mousePad.getLayoutParams();
        params.leftMargin = (containerWidth - LemonUtilities.getPixelSize(DimenIds.mouse_pad_width) - (int)LemonUtilities.dipToPx(12));
        params.topMargin = (containerHeight / 2 - LemonUtilities.getPixelSize(DimenIds.mouse_pad_height) / 2);
        this.mousePad.setLayoutParams(params);
        // Reuses the variable for the cursor's params; the pad's params were already applied
        // above.
        params = (FrameLayout.LayoutParams)this.mouseCursor.getLayoutParams();
        params.leftMargin = (containerWidth / 4 - LemonUtilities.getPixelSize(DimenIds.mouse_cursor_padding));
        params.topMargin = (containerHeight / 4 - LemonUtilities.getPixelSize(DimenIds.mouse_cursor_padding));
        this.mouseCursor.setLayoutParams(params);
    }

}
