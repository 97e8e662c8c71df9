/*
 * Handles a back tap in the welcome tutorial: the pager steps back one page with animation, and on
 * the first page the process may be killed instead.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;
import com.fenvoro.lemonade.LemonUtilities;

public class WelcomeTutorialClickListener implements View.OnClickListener {

    public final WelcomeTutorialDialog welcomeTutorialDialog;

    public WelcomeTutorialClickListener(WelcomeTutorialDialog welcomeTutorialDialog) {
        this.welcomeTutorialDialog = welcomeTutorialDialog;
    }

    @Override
    public void onClick(View view) {
        int currentItem = this.welcomeTutorialDialog.mViewPager.getCurrentItem();
        // Any page after the first moves back one, for example page 2 to page 1; on page 0 the
        // process is killed only when getLocationPageIndex also returns 0, and otherwise the tap
        // does nothing.
        if (currentItem > 0) {
            this.welcomeTutorialDialog.mViewPager.setCurrentItem(currentItem - 1, true);

        } else if (currentItem == WelcomeTutorialDialog.getLocationPageIndex(this.welcomeTutorialDialog)) {
            LemonUtilities.killProcess();
        }
    }
}
