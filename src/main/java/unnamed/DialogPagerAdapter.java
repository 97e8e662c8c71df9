/*
 * Supplies the tutorial pager with the welcome dialog's own list of step views.
 */
package unnamed;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;

import java.util.List;

/**
 * The welcome tutorial's pages, in the dialog's order.
 */
public class DialogPagerAdapter extends TutorialPagerAdapter {
    public final WelcomeTutorialDialog dialog;

    public DialogPagerAdapter(WelcomeTutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public List<TutorialStepView> getPages() {
        // This is read from the dialog on every call, so the adapter keeps no copy of its own.
        return WelcomeTutorialDialog.getPages(dialog);
    }
}
