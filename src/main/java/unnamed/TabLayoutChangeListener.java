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
      // Slide width is the bar width minus the starter view, e.g. 400 wide with a 100 wide starter
      // gives 300.
      QuickControlBar.setSlideWidth(quickBar, right - left - QuickControlBar.getStarterView(quickBar).getWidth());
      if(top < QuickControlBar.getTopMargin(bar)) {
         // Posted to the UI handler so the margin change runs after this layout pass instead of
         // inside it.
         QuickControlBar.getUiHandler(bar).post(new LayoutMarginUpdater(this));
      }

      String logTag = QuickControlBar.LOGTAG;
      Object[] logArgs = new Object[]{Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom), Integer.valueOf(oldLeft), Integer.valueOf(oldTop), Integer.valueOf(oldRight), Integer.valueOf(oldBottom), Integer.valueOf(QuickControlBar.getTopMargin(bar))};
      if(right < QuickControlBar.getStarterWidth(bar)) {
         QuickControlBar.getUiHandler(bar).post(new LeftMarginRunnable(this));
      }

      if(QuickControlBar.getListener(bar) != null) {
         // Layout params must be MarginLayoutParams or this cast fails; the listener gets the left
         // and bottom margins.
         ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)bar.getLayoutParams();
         QuickControlBar.getListener(bar).onPositionChanged(layoutParams.leftMargin, layoutParams.bottomMargin);
      }
   }
}
