package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.Gravity;

/** Shows a tooltip popup for an anchor view on long click or hover. */
public class TooltipHandler implements View.OnLongClickListener, View.OnHoverListener,
        View.OnAttachStateChangeListener {

    /** Handler to popup tooltip currently under consideration due to a long click/hover. */
    public static TooltipHandler sCurrentHandler;

    /** Handler to popup the currently shown tooltip. */
    public static TooltipHandler sActiveHandler;

    /**
     * sCurrentHandler and sActiveHandler are static. Across all anchors, at most one show is
     * pending and one tooltip is shown.
     */
    public final View mAnchorView;
    public final CharSequence mTooltipText;
    public final int mHoverSlop;
    public TooltipPopup mPopup;
    public int mAnchorX;
    public int mAnchorY;
    public boolean mFromTouch;

    /** Set the TooltipHandler that currently has an action triggered by a gesture. */
    public static void setCurrentHandler(TooltipHandler handler) {
        // Move the callback from the old handler to the new one.
        if (sCurrentHandler != null) sCurrentHandler.mAnchorView.removeCallbacks(sCurrentHandler.mShowRunnable);
        sCurrentHandler = handler;
        // The old callback is removed before the new one is posted, so only one show is ever
        // pending. Passing null just cancels it.
        if (sCurrentHandler != null) sCurrentHandler.mAnchorView.postDelayed(sCurrentHandler.mShowRunnable,
                ViewConfiguration.getLongPressTimeout());
    }

    /** Posted after the long-press timeout to show the tooltip. */
    public final Runnable mShowRunnable = new ShowTooltipRunnable(this);

    public TooltipHandler(View anchorView, CharSequence tooltipText) {
        mAnchorView = anchorView;
        mTooltipText = tooltipText;
        mHoverSlop = ViewConfigurationHelper.getScaledHoverSlop(ViewConfiguration
                .get(mAnchorView.getContext()));
        // Starting at MAX_VALUE makes the first hover move exceed the slop for any non-negative x.
        // For example, |0 − MAX_VALUE| = MAX_VALUE.
        resetAnchorPosition();
        // These replace any long-click or hover listener already set on the anchor.
        mAnchorView.setOnLongClickListener(this);
        mAnchorView.setOnHoverListener(this);
    }

    /**
     * Reset the anchor position to the initial value.
     */
    public final void resetAnchorPosition() {
        mAnchorX = Integer.MAX_VALUE;
        mAnchorY = Integer.MAX_VALUE;
    }

    /** Hide any visible tooltip with a reference to this anchor view. */
    public void hide() {
        // Hide the tooltip associated with the given view.
        if (sActiveHandler == this) {
            sActiveHandler = null;

            if (mPopup != null) {
                mPopup.hide();
                mPopup = null;

                // Clear the anchor position.
                resetAnchorPosition();

                // The attach listener is only added in show(), so it is removed only when a popup
                // existed.
                mAnchorView.removeOnAttachStateChangeListener(this);
            } else {
                Log.e("TooltipCompatHandler", "sActiveHandler.mPopup == null");
            }

        }

        // Cancel any pending tooltip for this view.
        if (sCurrentHandler == this) setCurrentHandler(null);
        mAnchorView.removeCallbacks(mHideRunnable);
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        // Hover events never dismiss or restart a tooltip that a long click opened.
        if (mPopup != null && mFromTouch) return false;
        AccessibilityManager manager =
                (AccessibilityManager) mAnchorView.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // While touch exploration is on, hover never triggers tooltips.
        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                if (mAnchorView.isEnabled() && mPopup == null) {
                    int newAnchorX = (int) event.getX();
                    int newAnchorY = (int) event.getY();
                    // Make sure the mouse/finger moves outside the anchor view's hover slop.
                    if (Math.abs(newAnchorX - mAnchorX) > mHoverSlop
                            || Math.abs(newAnchorY - mAnchorY) > mHoverSlop) {
                        mAnchorX = newAnchorX;
                        mAnchorY = newAnchorY;
                        setCurrentHandler(this);
                    }
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                resetAnchorPosition();
                hide();
                break;
        }
        return false;
    }

    public final Runnable mHideRunnable = new HideTooltipRunnable(this);

    @Override
    public boolean onLongClick(View view) {
        // A long click anchors the tooltip at the view's center.
        mAnchorX = view.getWidth() / 2;
        mAnchorY = view.getHeight() / 2;
        show(true);
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) { }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Hide the tooltip when the anchor view is detached.
        hide();
    }

    /**
     * Show this tooltip.
     * @param fromTouch true if the tooltip is shown for a long click.
     */
    public void show(boolean fromTouch) {
        // Does nothing until the anchor is attached; the popup needs the window token read below.
        if (!TextViewPadding.isAttachedToWindow(mAnchorView)) return;
        setCurrentHandler(null);
        // As a tooltip is shown now, hide tooltips being shown for other views.
        if (sActiveHandler != null) sActiveHandler.hide();
        sActiveHandler = this;
        mFromTouch = fromTouch;
        mPopup = new TooltipPopup(mAnchorView.getContext());

        TooltipPopup popup = mPopup;
        int anchorX = mAnchorX;
        int anchorY = mAnchorY;
        if (popup.isShowing()) {
            popup.hide();
        }
        popup.mMessageView.setText(mTooltipText);

        WindowManager.LayoutParams params = popup.mLayoutParams;
        params.token = mAnchorView.getApplicationWindowToken();
        int preciseAnchorThreshold = popup.mContext.getResources()
                .getDimensionPixelOffset(Dimens.tooltip_precise_anchor_threshold);
        if (mAnchorView.getWidth() < preciseAnchorThreshold) {
            // For narrow anchors the pointer position is ignored and the popup is centered.
            anchorX = mAnchorView.getWidth() / 2;
        }
        int offsetBelow;
        int offsetAbove;
        // Tall anchors place the popup around the pointer, shifted by the extra offset. Short
        // anchors place it just past the view's top or bottom edge.
        if (mAnchorView.getHeight() >= preciseAnchorThreshold) {
            int offsetExtra = popup.mContext.getResources()
                    .getDimensionPixelOffset(Dimens.tooltip_precise_anchor_extra_offset);
            offsetBelow = anchorY + offsetExtra;
            offsetAbove = anchorY - offsetExtra;
        } else {
            offsetBelow = mAnchorView.getHeight();
            offsetAbove = 0;
        }
        // With TOP | CENTER_HORIZONTAL gravity x is measured from the horizontal
        // center.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int tooltipOffset = popup.mContext.getResources()
                .getDimensionPixelOffset(mFromTouch ? Dimens.tooltip_y_offset_touch : Dimens.tooltip_y_offset_non_touch);

        // Look for the activity's decor view unless the root view is an application window.
        View appView = mAnchorView.getRootView();
        ViewGroup.LayoutParams rootParams = appView.getLayoutParams();
        if (!(rootParams instanceof WindowManager.LayoutParams)
                || ((WindowManager.LayoutParams) rootParams).type != 2) {
            for (Context context = mAnchorView.getContext(); context instanceof ContextWrapper;
                 context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    appView = ((Activity) context).getWindow().getDecorView();
                    break;
                }
            }
        }

        if (appView == null) {
            Log.e("TooltipPopup", "Cannot find app view");
        } else {
            appView.getWindowVisibleDisplayFrame(popup.mTmpDisplayFrame);
            Rect displayFrame = popup.mTmpDisplayFrame;
            // A frame whose left and top are both negative is treated as unavailable.
            if (displayFrame.left < 0 && displayFrame.top < 0) {
                // No display frame available; use the screen below the status bar.
                Resources resources = popup.mContext.getResources();
                int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = statusBarId != 0 ? resources.getDimensionPixelSize(statusBarId) : 0;
                DisplayMetrics metrics = resources.getDisplayMetrics();
                popup.mTmpDisplayFrame.set(0, statusBarHeight, metrics.widthPixels, metrics.heightPixels);
            }
            appView.getLocationOnScreen(popup.mTmpAppPos);
            mAnchorView.getLocationOnScreen(popup.mTmpAnchorPos);
            int[] anchorPos = popup.mTmpAnchorPos;
            int[] appPos = popup.mTmpAppPos;
            anchorPos[0] -= appPos[0];
            anchorPos[1] -= appPos[1];
            // Example: anchor at 100, anchorX 20, app width 1080 gives x = 120 − 540 = −420.
            params.x = anchorPos[0] + anchorX - appView.getWidth() / 2;

            // UNSPECIFIED in both directions, so the content is measured at its natural size.
            int spec = View.MeasureSpec.makeMeasureSpec(0, 0);
            popup.mContentView.measure(spec, spec);
            int tooltipHeight = popup.mContentView.getMeasuredHeight();

            int yAbove = popup.mTmpAnchorPos[1] + offsetAbove - tooltipOffset - tooltipHeight;
            int yBelow = popup.mTmpAnchorPos[1] + offsetBelow + tooltipOffset;
            // Touch tooltips go above unless they would start above the app view's top. Hover
            // tooltips go below if they fit in the display frame.
            if (mFromTouch) {
                if (yAbove >= 0) {
                    params.y = yAbove;
                } else {
                    params.y = yBelow;
                }
            } else if (tooltipHeight + yBelow <= popup.mTmpDisplayFrame.height()) {
                params.y = yBelow;
            } else {
                params.y = yAbove;
            }
        }
        ((WindowManager) popup.mContext.getSystemService(Context.WINDOW_SERVICE))
                .addView(popup.mContentView, popup.mLayoutParams);

        // Detaching the anchor now hides the tooltip.
        mAnchorView.addOnAttachStateChangeListener(this);
        // A hover show already waited the long-press timeout, so it is subtracted. With a 500 ms
        // timeout, the delays are 2500, 2500 (low profile) or 14500 ms.
        long hideDelay = mFromTouch ? 2500
                : ((TextViewPadding.getWindowSystemUiVisibility(mAnchorView) & View.SYSTEM_UI_FLAG_LOW_PROFILE) == View.SYSTEM_UI_FLAG_LOW_PROFILE)
                        ? 3000 - ViewConfiguration.getLongPressTimeout()
                        : 15000 - ViewConfiguration.getLongPressTimeout();
        mAnchorView.removeCallbacks(mHideRunnable);
        // Removing first means a repeated show restarts the hide timer instead of adding a second
        // one.
        mAnchorView.postDelayed(mHideRunnable, hideDelay);
    }
}
