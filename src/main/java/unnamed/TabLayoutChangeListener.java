/*
 * Layout-change listener for a QuickControlBar. It recomputes the slide width, queues margin
 * corrections on the bar's handler when the new bounds pass the bar's limits, and reports the
 * current left and bottom margins to the bar's listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class TabLayoutChangeListener implements View.OnLayoutChangeListener {
   public final QuickControlBar bar;

   public TabLayoutChangeListener(QuickControlBar bar) {
      this.bar = bar;
   }

   @Override
   public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      QuickControlBar quickBar = bar;
      // Slide width is the new width less the starter view's width. For example, left 0, right 400
      // and a 60-wide starter give 340.
      quickBar.mSlideWidth = right - left - quickBar.mStarterView.getWidth();
      // Corrections are posted to the handler, so they run later instead of inside this callback.
      if(top < bar.mTopMargin) {
         bar.mHandler.post(new LayoutMarginUpdater(this));
      }

      Object[] logArgs = new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom), Integer.valueOf(bar.mTopMargin)};
      if(right < bar.mStarterWidth) {
         bar.mHandler.post(new LeftMarginRunnable(this));
      }

      if(bar.mListener != null) {
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
         bar.mListener.onQuickControlBarMoved(layoutParams.leftMargin, layoutParams.bottomMargin);
      }
   }
}
