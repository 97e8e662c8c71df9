/*
 * Hosts a PuffinContentView and layers short-lived overlays over it: a scroll-to-top or
 * scroll-to-bottom button at the right edge, a translucent highlight around a rect, touch bubbles,
 * and one attached input view. Each overlay is added after the content view, so it draws above it.
 * attachedView is the state that attachView, removeAttachedView, finishInput and dispatchKeyEvent
 * share, and while it is set Ctrl key events are also sent to the content view. Timed work goes
 * through mHandler, and keyboard calls go through InputMethodManager against the content view.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.Gravity;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinContentView;
import com.fenvoro.lemonade.PuffinPage;

public class BrowserContainerView extends FrameLayout {
    public static final String LOGTAG;
    /**
     * The one view added by attachView, or null; while it is set, Ctrl key events also go to
     * contentView.
     */
    public FrameLayout attachedView;
    public ImageView highlightView;
    public ImageView scrollButton;
    public PuffinContentView contentView;
    /**
     * Created on the looper of the thread that constructs the view; it carries the delayed hide
     * and highlight-removal runnables.
     */
    public Handler mHandler = new Handler();
    public Runnable hideButtonRunnable;
    /**
     * A single instance, posted from requestLayout whenever the helper asks for a layout check.
     */
    public final Runnable layoutCheckRunnable;

    static  {
        LOGTAG = "Gs";
    }

    public BrowserContainerView(Context context) {
        super(context);
        this.hideButtonRunnable = new HideViewRunnable(this);
        this.layoutCheckRunnable = new MeasureLayoutRunnable(this);
        // Touch events are not split across children, so a multi-touch gesture stays with the
        // child that got its first pointer.
        this.setMotionEventSplittingEnabled(false);
        this.highlightView = new ImageView(this.getContext());
        // ARGB fill with alpha 0x33, so the content stays visible beneath the highlight.
        this.highlightView.setBackgroundColor(0x330F87FF);
        this.scrollButton = new ImageView(this.getContext());
        this.scrollButton.setBackgroundColor(0);
        this.scrollButton.setOnClickListener(new ScrollButtonClickListener(this));
        // Added first, so the scroll button and every later overlay sit above it in drawing order.
        this.contentView = new PuffinContentView(context);
        this.addView(this.contentView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        // Vertically centered on the right edge and inset by the size_8_dp dimension.
        lp.rightMargin = (int)this.getContext().getResources().getDimension(DimenIds.size_8_dp);
        this.addView(this.scrollButton, lp);
        this.scrollButton.setVisibility(View.GONE);
    }

    public static ImageView getScrollButton(BrowserContainerView view) {
        return view.scrollButton;
    }

    public static PuffinPage getActivePageOf(BrowserContainerView view) {
        return view.getActivePage();
    }

    /**
     * Does nothing on TV. isTop picks the icon and is kept as the view's tag. Clearing and then
     * reposting the hide runnable restarts its 2000 ms delay, so repeated calls keep the button
     * visible until 2 seconds after the last call.
     */
    public void showScrollButton(boolean isTop) {
        if(LemonUtilities.isTv()) {
            return;
        }
        int resId = isTop ? DrawableIds.button_to_top : DrawableIds.button_to_bottom;
        this.scrollButton.setImageResource(resId);
        this.scrollButton.setTag(isTop);
        this.scrollButton.setVisibility(View.VISIBLE);
        this.mHandler.removeCallbacks(this.hideButtonRunnable);
        this.mHandler.postDelayed(this.hideButtonRunnable, 2000);
    }

    /**
     * Detaches the view from whatever parent holds it and clears the field even when it was never
     * attached; on desktop, focus then returns to contentView.
     */
    public void removeAttachedView() {
        String tag = "Gs";
        if(this.attachedView != null && this.attachedView.getParent() != null) {
            ((ViewGroup)this.attachedView.getParent()).removeView(this.attachedView);
        }
        this.attachedView = null;
        if(LemonUtilities.isDesktop()) {
            this.contentView.requestFocus();
        }
    }

    /**
     * Asks each BubbleView child, such as those added by showTouchEffect, to dismiss; other
     * children are left alone.
     */
    public void dismissAllBubbles() {
        int i;
        for(i = 0; i < this.getChildCount(); ++i) {
            View child = this.getChildAt(i);
            if(!(child instanceof BubbleView)) {
                continue;
            }

            ((BubbleView)child).dismiss();
        }
    }

    /**
     * rect is in density-independent units: it is compared with the view size divided by density,
     * and it is scaled by density for layout.
     */
    public void showHighlight(Rect rect) {
        // The highlight view is reused, so it must lose its old parent before addView, which
        // rejects a child that already has one.
        this.removeHighlight();
        // Example: a 1080 by 1920 px view at density 3 is 360 by 640 = 230400 square dp, so a 300
        // by 400 rect covers about 0.52 of it and is skipped.
        float scale = this.getResources().getDisplayMetrics().density;
        float width = ((float)this.getMeasuredWidth()) / scale;
        float height = ((float)this.getMeasuredHeight()) / scale;
        // Skip rects that cover a large part of the view.
        if(((double)(((float)rect.width()) * ((float)rect.height()) / (width * height))) >= 0.4) {
            return;
        }

        // Pads 4 dp on each side: at density 3, a rect at (10, 20) sized 100 by 50 becomes a 324
        // by 174 px view with left and top margins of 18 and 48.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(((int)(((float)(rect.width() + 8)) * scale)), ((int)(((float)(rect.height() + 8)) * scale)));
        lp.leftMargin = ((int)(((float)(rect.left - 4)) * scale));
        lp.topMargin = ((int)(((float)(rect.top - 4)) * scale));
        lp.gravity = Gravity.TOP;
        this.addView(this.highlightView, lp);
        this.mHandler.postDelayed(new HighlightRemover(this), 200);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Action 0 is ACTION_DOWN, so each key press closes the active page's context menu, if
        // there is one; key-ups do not.
        if(e.getAction() == 0) {
            PuffinPage activePage = this.getActivePage();
            if(activePage != null) {
                activePage.dismissContextMenu();
            }
        }

        // While an input view is attached, Ctrl key events reach contentView directly as well as
        // through the normal dispatch below.
        if(this.attachedView != null && e.isCtrlPressed()) {
            this.contentView.dispatchKeyEvent(e);
        }

        return super.dispatchKeyEvent(e);
    }

    public void removeHighlight() {
        if(this.highlightView.getParent() != null) {
            this.removeView(this.highlightView);
        }
    }

    /**
     * Always false on desktop; elsewhere it reads the touch_visual_effects preference, falling
     * back to ConfigDefaults and then to true.
     */
    public boolean isTouchVisualEffectsEnabled() {
        if(LemonUtilities.isDesktop()) {
            return false;
        }

        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        return sharedPreference.getBoolean("touch_visual_effects", ConfigDefaults.getBoolean("touch_visual_effects", true));
    }

    public void showTouchEffect(int x, int y) {
        if(this.isTouchVisualEffectsEnabled()) {
            int actualY = y;
            if(this.contentView.getBrowserControlsClient() != null) {
                // Shifts y by the top controls offset when a controls client exists; for example,
                // y 50 with offset 30 gives 80.
                actualY = (int)(((float)y) + this.contentView.getBrowserControlsClient().getTopControlsOffset());
            }

            BubbleView view = new BubbleView(this.getContext());
            // The bubble is a square of side twice its radius, centered on (x, actualY): radius 20
            // at (100, 80) gives a 40 by 40 view with margins 80 and 60.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(view.getRadius() * 2, view.getRadius() * 2);
            lp.leftMargin = x - view.getRadius();
            lp.topMargin = actualY - view.getRadius();
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            // A bubble whose top edge would start at or below the view's bottom is not added.
            if(lp.topMargin < this.getHeight()) {
                this.addView(view, lp);
                view.start();
            }
        }
    }

    /**
     * Shows the soft keyboard for the page's content view (which takes the focus); a restart makes
     * the input method ask the view for a new input connection first.
     */
    public void showKeyboard(PuffinPage page, boolean restartInput) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The page is marked as showing the keyboard before the request, whatever the input method
        // then does.
        page.setKeyboardShown(true);
        if (restartInput) {
            imm.restartInput(this.contentView);
        }
        this.contentView.requestFocus();
        imm.showSoftInput(this.contentView, 0);
    }

    /** Hides the soft keyboard; true when it was shown. */
    public boolean hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(this.contentView.getWindowToken(), 0);
    }

    public PuffinContentView getContentView() {
        return this.contentView;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        if(LemonUtilities.getHelper().needsLayoutCheck()) {
            // Posted rather than run inline, so the check runs on the UI thread after the current
            // call returns.
            this.post(this.layoutCheckRunnable);
        }
    }

    private PuffinPage getActivePage() {
        return this.contentView.getActivePage();
    }

    public boolean finishInput() {
        // Commits before detaching, so the input is read while its view is still attached; the
        // commit result is returned, and the view is removed either way.
        boolean success = this.contentView.getInputAdapter().commitInput();
        this.removeAttachedView();
        return success;
    }

    public void applyInputState(InputAdapter.InputState state, boolean shouldFocusOnTextField) {
        // The input adapter is attached before its state is set, so it is already in the hierarchy
        // when any text-field focus is requested.
        this.attachView(this.contentView.getInputAdapter());
        this.contentView.getInputAdapter().setInputState(state, shouldFocusOnTextField);
    }

    public void attachView(FrameLayout frameLayout) {
        String tag = "Gs";
        // Does nothing when this view is already the attached one; any other view is moved here
        // from its old parent and placed 10 by 10 px at the top-left corner.
        if(this.attachedView != frameLayout) {
            if(frameLayout.getParent() != null) {
                ((ViewGroup)frameLayout.getParent()).removeView(frameLayout);
            }

            this.attachedView = frameLayout;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(10, 10);
            lp.topMargin = 0;
            lp.leftMargin = 0;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            this.addView(this.attachedView, lp);
        }
    }
}
