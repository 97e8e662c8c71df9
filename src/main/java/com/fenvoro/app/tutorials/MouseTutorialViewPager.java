package com.fenvoro.app.tutorials;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MouseTutorialPagerAdapter;
import unnamed.TutorialStepView;

/**
 * The pager of the mouse tutorial's gesture pages (move, drag, right click, click); only the page
 * on screen runs its animation.
 */
public class MouseTutorialViewPager extends ViewPager {
    public TutorialStepView.TutorialStepListener mPageListener;

    public MouseTutorialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager's own listener, so the animations follow swipes as well as button presses.
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateVisiblePages();
            }
        });
    }

    /** Gives the pages their listener, then the adapter that builds them. */
    public void setPageListener(TutorialStepView.TutorialStepListener listener) {
        mPageListener = listener;
        // The listener is set before the adapter because the adapter builds the pages with
        // getPageListener.
        setAdapter(new MouseTutorialPagerAdapter(this));
    }

    /** The listener each page is built with. */
    public static TutorialStepView.TutorialStepListener getPageListener(MouseTutorialViewPager pager) {
        return pager.mPageListener;
    }

    /**
     * Starts the animation of the current page and stops the others; with the pager hidden every
     * page is stopped.
     */
    public void updateVisiblePages() {
        MouseTutorialPagerAdapter adapter = (MouseTutorialPagerAdapter) getAdapter();
        // Only attached children are reached: the current page and the neighbours the pager keeps.
        // Other pages are not running.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TutorialStepView) {
                // A pager that is not VISIBLE has no current page. MouseTutorialDialog.onStop
                // relies on this to stop them all.
                boolean current = getVisibility() == View.VISIBLE
                        && adapter.getItemPosition(child) == getCurrentItem();
                ((TutorialStepView) child).setVisible(current);
            }
        }
    }
}
