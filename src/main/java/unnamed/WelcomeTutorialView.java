/*
 * Tutorial view that only specialises the layout resource it reports; the context and listener go
 * straight to TutorialView.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffinAcademy.R;

public class WelcomeTutorialView extends TutorialView {

    public WelcomeTutorialView(Context context, TutorialView.TutorialListener tutorialListener) {
        super(context, tutorialListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_safe;
    }
}
