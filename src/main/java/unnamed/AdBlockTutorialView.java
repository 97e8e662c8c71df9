/*
 * A tutorial page that gives TutorialView the ad-blocking welcome layout, passing its context and
 * listener straight through.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffinAcademy.R;

public class AdBlockTutorialView extends TutorialView {

    public AdBlockTutorialView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_adblock;
    }
}
