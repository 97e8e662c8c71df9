/*
 * Moves the tutorial pager back one page with animation on each click; on the first page the click
 * does nothing.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.tutorials.MouseTutorialDialog;

public class MouseTutorialPrevListener implements View.OnClickListener {

    public final MouseTutorialDialog dialog;

    public MouseTutorialPrevListener(MouseTutorialDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int currentItem = this.dialog.mViewPager.getCurrentItem();
        if ( currentItem > 0 ) {
            this.dialog.mViewPager.setCurrentItem(currentItem - 1, true);
        }
    }
}
