package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

/**
 * Next button of the welcome tutorial: goes one page on, or closes the tutorial on the last page.
 */
public class NextButtonListener implements View.OnClickListener {
    public final WelcomeTutorialDialog dialog;

    public NextButtonListener(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        int currentItem = dialog.mViewPager.getCurrentItem();
        // The last page has index size - 1. An empty page list dismisses the dialog at once.
        if (currentItem < dialog.mPages.size() - 1) {
            // Disabled until the pager settles, so fast taps cannot skip a page.
            dialog.mNextBtn.setEnabled(false);
            dialog.mViewPager.setCurrentItem(currentItem + 1, true);
        } else {
            dialog.dismiss();
        }
    }
}
