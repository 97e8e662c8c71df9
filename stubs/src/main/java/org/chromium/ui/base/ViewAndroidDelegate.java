// Stand-in for Chromium's org.chromium.ui.base.ViewAndroidDelegate (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Places anchor views (for popups that point at a spot on the page) inside a page's container.
 */
public class ViewAndroidDelegate {
    protected final ViewGroup mContainerView;

    public ViewAndroidDelegate(ViewGroup containerView) {
        mContainerView = containerView;
    }

    /** Adds a new empty anchor view to the container and returns it. */
    public View acquireView() {
        // Always adds the view; Chromium's class returns null instead when the container is null
        // or detached.
        View anchorView = new View(mContainerView.getContext());
        mContainerView.addView(anchorView);
        return anchorView;
    }

    /** Takes an anchor view given by {@link #acquireView} out of the container. */
    public void removeView(View anchorView) {
        mContainerView.removeView(anchorView);
    }

    /**
     * Moves and sizes an anchor view. Sizes and positions are in pixels.
     * @param x Left edge, used to find the start edge in a right-to-left container.
     * @param leftMargin Left edge in a left-to-right container.
     * @param topMargin Top edge.
     */
    public void setViewPosition(View view, float x, float y, float width, float height,
            int leftMargin, int topMargin) {
        int widthInt = Math.round(width);
        int heightInt = Math.round(height);
        int startMargin = mContainerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? mContainerView.getMeasuredWidth() - Math.round(width + x) : leftMargin;
        // The anchor is kept inside the container.
        if (mContainerView.getWidth() > 0 && widthInt + startMargin > mContainerView.getWidth()) {
            widthInt = mContainerView.getWidth() - startMargin;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(widthInt, heightInt);
        lp.setMarginStart(startMargin);
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }
}
