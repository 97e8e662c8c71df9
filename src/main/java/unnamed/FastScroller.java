/*
 * Draws vertical and horizontal scrollbars over a RecyclerView as an item decoration and claims
 * touches that start on a thumb. The constructor attaches it as decoration, item-touch listener
 * and scroll listener. mState records hidden (0), visible (1) or dragging (2); setState fades the
 * bars in through showHideAnimator and posts hideRunnable to hide them after a delay.
 * animationState records the fade phase (0 hidden, 1 fading in, 2 shown, 3 fading out), and the
 * draw method b paints nothing while it is 0. Thumb sizes and centres are kept in fields that both
 * the drawing and the hit tests read.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
   /**
    * Applied to the vertical thumb when a drag starts; EMPTY_STATE_SET restores its normal look
    * when the drag ends.
    */
   public static final int[] PRESSED_STATE_SET = new int[]{16842919};
   public static final int[] EMPTY_STATE_SET = new int[0];
   /**
    * Two-element [start, end] arrays; computeScrollDelta takes the bar length as end minus start.
    */
   public final int[] verticalRange = new int[2];
   public final int[] horizontalRange = new int[2];
   public final ValueAnimator showHideAnimator;
   public final RecyclerView.OnScrollListener onScrollListener = new FastScrollerScrollListener(this);
   public final StateListDrawable verticalThumbDrawable;
   public final Drawable verticalTrackDrawable;
   public final int verticalThumbWidth;
   public final int verticalTrackWidth;
   public final StateListDrawable horizontalThumbDrawable;
   public final Drawable horizontalTrackDrawable;
   public final int horizontalThumbHeight;
   public final int horizontalTrackHeight;
   public final int scrollbarMinimumRange;
   public final int margin;
   /**
    * Set by a when a drag starts: 1 for the horizontal thumb, 2 for the vertical thumb.
    */
   public int dragState = 0;
   /**
    * Cached view size; b compares it with the current size to detect a resize.
    */
   public int recyclerViewWidth = 0;
   public int recyclerViewHeight = 0;
   public RecyclerView mRecyclerView;
   public boolean needVerticalScrollbar = false;
   public boolean needHorizontalScrollbar = false;
   public int mState = 0;
   public int animationState = 0;
   public final Runnable hideRunnable = new FastScrollerHideRunnable(this);
   public int verticalThumbHeight;
   /**
    * Centre of the vertical thumb in view pixels; drawing and hit testing use centre minus or plus
    * half the thumb height.
    */
   public int verticalThumbCenterY;
   /**
    * The touch-down coordinate, truncated to a whole pixel before being stored.
    */
   public float verticalDragY;
   public int horizontalThumbWidth;
   public int horizontalThumbCenterX;
   public float horizontalDragX;

   public FastScroller(RecyclerView recyclerView, StateListDrawable verticalThumbDrawable, Drawable verticalTrackDrawable, StateListDrawable horizontalThumbDrawable, Drawable horizontalTrackDrawable, int defaultWidth, int scrollbarMinimumRange, int margin) {
      this.verticalThumbDrawable = verticalThumbDrawable;
      this.verticalTrackDrawable = verticalTrackDrawable;
      this.horizontalThumbDrawable = horizontalThumbDrawable;
      this.horizontalTrackDrawable = horizontalTrackDrawable;
      // Each size is at least defaultWidth, so a drawable with intrinsic width -1 (no size) gets
      // defaultWidth, and one with width 12 against defaultWidth 8 gets 12.
      this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
      this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
      this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
      this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
      this.scrollbarMinimumRange = scrollbarMinimumRange;
      this.margin = margin;
      // Only the vertical drawables start fully opaque, and AlphaUpdateListener fades only those
      // two.
      this.verticalThumbDrawable.setAlpha(255);
      this.verticalTrackDrawable.setAlpha(255);
      // The animated value from 0 to 1 is the opacity fraction that both inner listeners read.
      this.showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      this.showHideAnimator.addListener(new ShowHideListener());
      this.showHideAnimator.addUpdateListener(new AlphaUpdateListener());
      // mRecyclerView is still null inside the constructor, so only the attach branch can run; a
      // null recyclerView leaves the scroller detached.
      RecyclerView previous = this.mRecyclerView;
      if(previous != recyclerView) {
         if(previous != null) {
            previous.removeItemDecoration(this);
            this.mRecyclerView.removeOnItemTouchListener(this);
            this.mRecyclerView.removeOnScrollListener(this.onScrollListener);
            this.removeHideCallback();
         }

         this.mRecyclerView = recyclerView;
         if(this.mRecyclerView != null) {
            this.mRecyclerView.addItemDecoration(this);
            this.mRecyclerView.addOnItemTouchListener(this);
            this.mRecyclerView.addOnScrollListener(this.onScrollListener);
         }
      }
   }

   /**
    * Needs an attached RecyclerView, because mRecyclerView is dereferenced.
    */
   public final void removeHideCallback() {
      this.mRecyclerView.removeCallbacks(this.hideRunnable);
   }

   /**
    * Starts a 500 ms fade-in only from hidden (0) or fading out (3); other phases are ignored.
    * From phase 3 the running fade is cancelled first, which makes ShowHideListener skip its end
    * handling, and the case falls through. The fade starts from the current animated value, so a
    * fade-out stopped at 0.4 continues from 0.4 up to 1.
    */
   public void show() {
      switch(this.animationState) {
      case 3:
         this.showHideAnimator.cancel();
      case 0:
         this.animationState = 1;
         this.showHideAnimator.setFloatValues(new float[]{((Float)this.showHideAnimator.getAnimatedValue()).floatValue(), 1.0F});
         this.showHideAnimator.setDuration(500L);
         this.showHideAnimator.setStartDelay(0L);
         this.showHideAnimator.start();
      default:
      }
   }

   /**
    * Only while visible (mState 1) does a down action (action 0) on a thumb start a drag. The
    * horizontal thumb wins when the point is on both. The start coordinate is recorded, the state
    * moves to 2, and returning true claims the gesture. While dragging every event is claimed;
    * when hidden none is claimed.
    */
   public boolean a(RecyclerView view, MotionEvent event) {
      if(this.mState == 1) {
         boolean onVertical = this.isPointInsideVerticalThumb(event.getX(), event.getY());
         boolean onHorizontal = this.isPointInsideHorizontalThumb(event.getX(), event.getY());
         if(event.getAction() == 0 && (onVertical || onHorizontal)) {
            if(onHorizontal) {
               this.dragState = 1;
               this.horizontalDragX = (float)((int)event.getX());
            } else if(onVertical) {
               this.dragState = 2;
               this.verticalDragY = (float)((int)event.getY());
            }

            this.setState(2);
            return true;
         }
      } else if(this.mState == 2) {
         return true;
      }

      return false;
   }

   /**
    * Draws only if the cached size still matches the view and the fade phase is not hidden. Every
    * translate and scale is undone afterwards, so the canvas is returned unchanged for any other
    * decoration.
    */
   public void b(Canvas canvas, RecyclerView view, RecyclerView.State state) {
      if(this.recyclerViewWidth == this.mRecyclerView.getWidth() && this.recyclerViewHeight == this.mRecyclerView.getHeight()) {
         if(this.animationState != 0) {
            if(this.needVerticalScrollbar) {
               // Example: width 1080 and thumb width 12 give left 1068; a centre of 500 and a
               // thumb height of 100 give top 450.
               int left = this.recyclerViewWidth - this.verticalThumbWidth;
               int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
               this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
               this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.recyclerViewHeight);
               // In right-to-left layouts the track stays at x 0, and the thumb is translated by
               // its own width and then mirrored by the -1 scale, so it lands between 0 and the
               // thumb width.
               if(this.isLayoutRtl()) {
                  this.verticalTrackDrawable.draw(canvas);
                  canvas.translate((float)this.verticalThumbWidth, (float)top);
                  canvas.scale(-1.0F, 1.0F);
                  this.verticalThumbDrawable.draw(canvas);
                  canvas.scale(-1.0F, 1.0F);
                  canvas.translate((float)(-this.verticalThumbWidth), (float)(-top));
               } else {
                  canvas.translate((float)left, 0.0F);
                  this.verticalTrackDrawable.draw(canvas);
                  canvas.translate(0.0F, (float)top);
                  this.verticalThumbDrawable.draw(canvas);
                  canvas.translate((float)(-left), (float)(-top));
               }
            }

            // The horizontal bar sits on the bottom edge, with its top at the view height minus
            // the thumb height, and is never mirrored.
            if(this.needHorizontalScrollbar) {
               int top = this.recyclerViewHeight - this.horizontalThumbHeight;
               int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
               this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
               this.horizontalTrackDrawable.setBounds(0, 0, this.recyclerViewWidth, this.horizontalTrackHeight);
               canvas.translate(0.0F, (float)top);
               this.horizontalTrackDrawable.draw(canvas);
               canvas.translate((float)left, 0.0F);
               this.horizontalThumbDrawable.draw(canvas);
               canvas.translate((float)(-left), (float)(-top));
            }
         }

      } else {
         // The view was resized: remember the new size and hide until the next update.
         this.recyclerViewWidth = this.mRecyclerView.getWidth();
         this.recyclerViewHeight = this.mRecyclerView.getHeight();
         this.setState(0);
      }
   }

   /**
    * The y test has only a lower bound, the top of the bottom band; x must lie within the centre
    * plus or minus half the thumb width, using integer halves.
    */
   public boolean isPointInsideHorizontalThumb(float x, float y) {
      return y >= (float)(this.recyclerViewHeight - this.horizontalThumbHeight) && x >= (float)(this.horizontalThumbCenterX - this.horizontalThumbWidth / 2) && x <= (float)(this.horizontalThumbWidth / 2 + this.horizontalThumbCenterX);
   }

   /**
    * The x test depends on layout direction, near the right edge in left-to-right layouts and near
    * the left edge in right-to-left ones; y must lie within the centre plus or minus half the
    * thumb height, so a centre of 500 and a height of 100 accept 450 to 550.
    */
   public boolean isPointInsideVerticalThumb(float x, float y) {
      boolean inside = false;
      if(this.isLayoutRtl() ? x <= (float)(this.verticalThumbWidth / 2) : x >= (float)(this.recyclerViewWidth - this.verticalThumbWidth)) {
         if(y >= (float)(this.verticalThumbCenterY - this.verticalThumbHeight / 2) && y <= (float)(this.verticalThumbHeight / 2 + this.verticalThumbCenterY)) {
            inside = true;
         }
      }

      return inside;
   }

   public final boolean isLayoutRtl() {
      // Layout direction 1 is right-to-left.
      return ViewUtils.getLayoutDirection(this.mRecyclerView) == 1;
   }

   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
   }

   /**
    * All checks compare against the old mState, so it is assigned last. Entering 2 applies the
    * pressed look and cancels any pending hide. State 0 only requests a redraw, and any other
    * state starts the fade-in. Leaving 2 posts a hide after 1200 ms; entering 1 from another state
    * posts it after 1500 ms, and the earlier pending hide is removed first. For example,
    * setState(1) after a drag takes the 1200 ms branch.
    */
   public void setState(int state) {
      if(state == 2 && this.mState != 2) {
         this.verticalThumbDrawable.setState(PRESSED_STATE_SET);
         this.removeHideCallback();
      }

      if(state == 0) {
         this.mRecyclerView.invalidate();
      } else {
         this.show();
      }

      if(this.mState == 2 && state != 2) {
         this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
         this.removeHideCallback();
         this.mRecyclerView.postDelayed(this.hideRunnable, 1200L);
      } else if(state == 1) {
         this.removeHideCallback();
         this.mRecyclerView.postDelayed(this.hideRunnable, 1500L);
      }

      this.mState = state;
   }

   // Converts a thumb drag into a scroll distance; returns 0 when the result would leave the scrollable range.
   public final int computeScrollDelta(float oldDragPosition, float newDragPosition, int[] scrollbarRange, int scrollRange, int scrollOffset, int viewLength) {
      int scrollbarLength = scrollbarRange[1] - scrollbarRange[0];
      // A zero-length bar would make the division below meaningless, so no scroll is made.
      if(scrollbarLength == 0) {
         return 0;
      } else {
         // Example: bar [0, 1000], drag from 100 to 150, scrollRange 5000 and viewLength 1000 give
         // 50 / 1000 * 4000 = 200; from offset 300 the new offset 500 lies inside [0, 4000), so
         // 200 is returned.
         int totalScrollable = scrollRange - viewLength;
         int delta = (int)((newDragPosition - oldDragPosition) / (float)scrollbarLength * (float)totalScrollable);
         int newOffset = scrollOffset + delta;
         if(newOffset < totalScrollable && newOffset >= 0) {
            return delta;
         } else {
            return 0;
         }
      }
   }

   /**
    * Maps the animated value to alpha 0..255, so 0.5 gives 127, then requests a redraw.
    */
   private class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
      public void onAnimationUpdate(ValueAnimator animator) {
         int alpha = (int)(255.0F * ((Float)animator.getAnimatedValue()).floatValue());
         FastScroller.this.verticalThumbDrawable.setAlpha(alpha);
         FastScroller.this.verticalTrackDrawable.setAlpha(alpha);
         FastScroller.this.mRecyclerView.invalidate();
      }
   }

   /**
    * Animator also calls onAnimationEnd after a cancel, so the flag makes that end call be ignored
    * once. At a natural end, a value of 0 means the bars faded out (phase 0 and mState 0);
    * otherwise they are fully shown (phase 2).
    */
   private class ShowHideListener extends AnimatorListenerAdapter {
      public boolean canceled = false;

      public void onAnimationCancel(Animator animator) {
         this.canceled = true;
      }

      public void onAnimationEnd(Animator animator) {
         if(this.canceled) {
            this.canceled = false;
            return;
         }

         if(((Float)FastScroller.this.showHideAnimator.getAnimatedValue()).floatValue() == 0.0F) {
            FastScroller.this.animationState = 0;
            FastScroller.this.setState(0);
         } else {
            FastScroller.this.animationState = 2;
            FastScroller.this.mRecyclerView.invalidate();
         }
      }
   }
}
