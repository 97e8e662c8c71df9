/*
 * Runs a given action when an animation ends; the thumbnail argument is accepted but not stored.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.appeaser.deckview.views.DeckChildViewThumbnail;

public class RunOnAnimationEnd extends AnimatorListenerAdapter {
    public final Runnable endAction;

    public RunOnAnimationEnd(DeckChildViewThumbnail thumbnail, Runnable endAction) {
        this.endAction = endAction;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel too, so the action also runs then.
        endAction.run();
    }
}
