package unnamed;

import android.content.Context;

import com.fenvoro.puffinAcademy.R;

/**
 * The data-saving page of the welcome tutorial (its artwork is animated by the dialog).
 */
public class WelcomeTutorialSavingStep extends TutorialView {

    public WelcomeTutorialSavingStep(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        // This layout is all the page adds; the class has no behaviour of its own.
        return R.layout.view_welcome_tutorial_saving;
    }
}
