// Stand-in for SCViewPager (com.dev.sacot41:scviewpager, a ViewPager that animates views while
// paging), which is not served and of which the app calls a modified fork: a working replacement
// of the members this app calls, over the support library's ViewPager.
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that moves decoration views with the scroll: every animation added with
 * {@link #a(PageAnimation)} is handed the scroll position on each scrolled frame.
 */
public class SCViewPager extends ViewPager {
    /**
     * The per-view animation the pager drives: it transforms its view for the given page position
     * and the offset (0..1) of the scroll from that page toward the next.
     */
    public interface PageAnimation {
        void applyTransformation(int position, float positionOffset);
    }

    private final List<PageAnimation> mAnimations = new ArrayList<>();

    public SCViewPager(Context context) {
        super(context);
    }

    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an animation driven by this pager's scrolling. */
    public void a(PageAnimation animation) {
        mAnimations.add(animation);
    }

    /** Adds a page change listener (the fork's name for {@link #addOnPageChangeListener}). */
    public void a(OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        for (PageAnimation animation : mAnimations) {
            animation.applyTransformation(position, offset);
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
