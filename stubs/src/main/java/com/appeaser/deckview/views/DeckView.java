// Stand-in for DeckView's com.appeaser.deckview.views.DeckView (github appeaser/deckview, not
// served; the app calls a modified fork): a working replacement of the members this app calls.
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vertically scrolling stack of overlapping cards, one {@link DeckChildView} per item of the
 * callback's data, later items in front. Each card is filled by
 * {@link Callback#loadViewData}; tapping a card reports {@link Callback#onItemClick}, swiping it
 * sideways dismisses it and reports {@link Callback#onViewDismissed}.
 */
public class DeckView<T> extends ViewGroup {
    /** What the deck shows and whom it tells about taps and dismissals. */
    public interface Callback<T> {
        /** The items, in stack order (the last is in front). */
        ArrayList<T> getData();

        /** Fills a card with an item (the card is held weakly; it may be gone by then). */
        void loadViewData(WeakReference<DeckChildView<T>> deckChildView, T item);

        /** The item's card was taken out of the deck. */
        void unloadViewData(T item);

        /** The user swiped the item's card away. */
        void onViewDismissed(T item);

        /** The user tapped the item's card. */
        void onItemClick(T item);

        /** The last card was swiped away. */
        void onNoViewsToDeck();
    }

    /** Part of a card's height by which the next card is shifted down. */
    private static final float CARD_STEP = 0.4f;
    /** Part of the deck's width a card takes. */
    private static final float CARD_WIDTH = 0.88f;

    public Callback<T> mCallback;
    /** Index (in the callback's data) of the card last focused, or -1. */
    public int focusedTaskIndex = -1;

    private int mChildLayout;
    private int mThumbnailWidth;
    private int mThumbnailHeight;
    private final Map<T, DeckChildView<T>> mViews = new HashMap<>();
    private final List<T> mItems = new ArrayList<>();
    private boolean mLoaded;
    private int mPendingFocus = -1;
    private int mCardWidth;
    private int mCardHeight;
    private int mCardStep;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SCROLL = 1;
    private static final int TOUCH_SWIPE = 2;
    private int mTouchMode = TOUCH_NONE;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private DeckChildView<T> mSwipeChild;

    public DeckView(Context context) {
        this(context, null);
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClipChildren(false);
    }

    /** The layout each card is inflated from (a DeckChildView root, or content to wrap in one). */
    public void setChildViewLayout(int layoutRes) {
        mChildLayout = layoutRes;
    }

    /**
     * Starts the deck on a callback. The width and height give the cards' aspect ratio (the cards
     * themselves are as wide as the deck allows). The data is loaded when the deck is attached.
     */
    public void a(Callback<T> callback, int thumbnailWidth, int thumbnailHeight) {
        mCallback = callback;
        mThumbnailWidth = thumbnailWidth;
        mThumbnailHeight = thumbnailHeight;
        if (isAttachedToWindow()) {
            notifyDataSetChanged();
        }
        requestLayout();
    }

    /** Re-reads the callback's data: adds, removes and reorders cards, and refills every card. */
    public void notifyDataSetChanged() {
        if (mCallback == null) {
            return;
        }
        mLoaded = true;
        List<T> data = new ArrayList<>(mCallback.getData());
        for (T old : new ArrayList<>(mItems)) {
            if (!data.contains(old)) {
                DeckChildView<T> view = mViews.remove(old);
                if (view != null) {
                    removeView(view);
                }
                mCallback.unloadViewData(old);
            }
        }
        mItems.clear();
        mItems.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            DeckChildView<T> view = mViews.get(item);
            if (view == null) {
                view = createChildView();
                mViews.put(item, view);
            }
            view.mItem = item;
            if (indexOfChild(view) != i) {
                if (view.getParent() == this) {
                    removeViewInLayout(view);
                }
                addView(view, i);
            }
            view.setTranslationX(0);
            view.setAlpha(1);
            mCallback.loadViewData(new WeakReference<>(view), item);
        }
        if (focusedTaskIndex >= data.size()) {
            focusedTaskIndex = data.size() - 1;
        }
        requestLayout();
        invalidate();
    }

    /** Scrolls the deck to an item's card and focuses it. */
    public void L(T item) {
        int index = mItems.indexOf(item);
        if (index >= 0) {
            setPosition(index);
        }
    }

    /** Scrolls the deck to the card at an index of the data and focuses it. */
    public void setPosition(int index) {
        if (index < 0 || index >= mItems.size()) {
            return;
        }
        focusedTaskIndex = index;
        for (int i = 0; i < mItems.size(); i++) {
            DeckChildView<T> view = mViews.get(mItems.get(i));
            if (view != null) {
                view.setFocusedTask(i == index);
            }
        }
        if (getHeight() == 0 || mCardHeight == 0) {
            mPendingFocus = index;
            return;
        }
        scrollToCard(index);
    }

    /** Shows a new picture on an item's card. */
    public void a(T item, Bitmap bitmap) {
        DeckChildView<T> view = mViews.get(item);
        if (view != null) {
            view.setThumbnail(bitmap);
        }
    }

    /** The card showing an item, or null. */
    public DeckChildView<T> getChildViewForTask(T item) {
        return mViews.get(item);
    }

    /** Lays the cards out again at their stack positions (called on every frame of an animation). */
    public void oj() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mLoaded) {
            notifyDataSetChanged();
        }
    }

    private DeckChildView<T> createChildView() {
        DeckChildView<T> card;
        if (mChildLayout != 0) {
            View content = LayoutInflater.from(getContext()).inflate(mChildLayout, this, false);
            if (content instanceof DeckChildView) {
                @SuppressWarnings("unchecked")
                DeckChildView<T> inflated = (DeckChildView<T>) content;
                card = inflated;
            } else {
                card = new DeckChildView<>(getContext());
                card.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            card = new DeckChildView<>(getContext());
        }
        card.setElevation(4 * getResources().getDisplayMetrics().density);
        final DeckChildView<T> clicked = card;
        card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && clicked.mItem != null) {
                    mCallback.onItemClick(clicked.mItem);
                }
            }
        });
        return card;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        mCardWidth = (int) (innerWidth * CARD_WIDTH);
        float aspect = mThumbnailWidth > 0 && mThumbnailHeight > 0
                ? (float) mThumbnailHeight / mThumbnailWidth : 1.5f;
        mCardHeight = (int) (mCardWidth * aspect);
        if (innerHeight > 0) {
            mCardHeight = Math.min(mCardHeight, (int) (innerHeight * 0.9f));
        }
        mCardStep = Math.max(1, (int) (mCardHeight * CARD_STEP));
        int cardWidthSpec = MeasureSpec.makeMeasureSpec(mCardWidth, MeasureSpec.EXACTLY);
        int cardHeightSpec = MeasureSpec.makeMeasureSpec(mCardHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cardWidthSpec, cardHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - mCardWidth) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int top = cardTop(i);
            getChildAt(i).layout(left, top, left + mCardWidth, top + mCardHeight);
        }
        if (mPendingFocus >= 0 && getHeight() > 0) {
            int index = mPendingFocus;
            mPendingFocus = -1;
            scrollToCard(index);
        } else {
            scrollTo(0, clampScroll(getScrollY()));
        }
    }

    private int cardTop(int index) {
        return getPaddingTop() + index * mCardStep;
    }

    private int maxScroll() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        int contentBottom = cardTop(count - 1) + mCardHeight + getPaddingBottom();
        return Math.max(0, contentBottom - getHeight());
    }

    private int clampScroll(int y) {
        return Math.max(0, Math.min(y, maxScroll()));
    }

    /** Scrolls so that the card is in the middle of the deck (as far as the stack allows). */
    private void scrollToCard(int index) {
        mScroller.abortAnimation();
        int target = cardTop(index) - (getHeight() - mCardHeight) / 2;
        scrollTo(0, clampScroll(target));
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, clampScroll(mScroller.getCurrY()));
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_NONE) {
                    detectGesture(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchMode == TOUCH_NONE) {
                    endTouch();
                }
                break;
            default:
                break;
        }
        return mTouchMode != TOUCH_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_NONE) {
                    detectGesture(ev);
                }
                if (mTouchMode == TOUCH_SCROLL) {
                    scrollTo(0, clampScroll(getScrollY() + (int) (mLastY - ev.getY())));
                    mLastY = ev.getY();
                } else if (mTouchMode == TOUCH_SWIPE) {
                    float dx = ev.getX() - mDownX;
                    mSwipeChild.setTranslationX(dx);
                    mSwipeChild.setAlpha(Math.max(0.2f, 1f - Math.abs(dx) / Math.max(1, getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                if (mTouchMode == TOUCH_SCROLL) {
                    int vy = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(vy) > mMinFlingVelocity) {
                        mScroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, maxScroll());
                        postInvalidateOnAnimation();
                    }
                } else if (mTouchMode == TOUCH_SWIPE) {
                    float dx = ev.getX() - mDownX;
                    float vx = mVelocityTracker.getXVelocity();
                    boolean fling = Math.abs(vx) > mMinFlingVelocity && Math.signum(vx) == Math.signum(dx);
                    if (Math.abs(dx) > getWidth() / 3f || fling) {
                        dismissChild(mSwipeChild, dx < 0 ? -1 : 1);
                    } else {
                        mSwipeChild.animate().translationX(0).alpha(1).setDuration(150).start();
                    }
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchMode == TOUCH_SWIPE) {
                    mSwipeChild.animate().translationX(0).alpha(1).setDuration(150).start();
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mTouchMode = TOUCH_NONE;
        mSwipeChild = null;
        if (!mScroller.isFinished()) {
            // A touch stops a fling and takes over the scrolling.
            mScroller.abortAnimation();
            mTouchMode = TOUCH_SCROLL;
        }
    }

    private void detectGesture(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            mTouchMode = TOUCH_SCROLL;
            mLastY = ev.getY();
        } else if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwipeChild = childAt(mDownX, mDownY);
            if (mSwipeChild != null) {
                mTouchMode = TOUCH_SWIPE;
            }
        }
        if (mTouchMode != TOUCH_NONE) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void endTouch() {
        mTouchMode = TOUCH_NONE;
        mSwipeChild = null;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** The front-most card under a point of this view (view coordinates, not scrolled). */
    @SuppressWarnings("unchecked")
    private DeckChildView<T> childAt(float x, float y) {
        float contentY = y + getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                return (DeckChildView<T>) child;
            }
        }
        return null;
    }

    /** Slides a card out sideways, then takes it out of the deck and reports the dismissal. */
    private void dismissChild(final DeckChildView<T> child, int direction) {
        child.animate().translationX(direction * getWidth()).alpha(0).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        T item = child.mItem;
                        mViews.remove(item);
                        mItems.remove(item);
                        removeView(child);
                        if (mCallback != null) {
                            mCallback.unloadViewData(item);
                            mCallback.onViewDismissed(item);
                            if (getChildCount() == 0) {
                                mCallback.onNoViewsToDeck();
                            }
                        }
                    }
                }).start();
    }
}
