package unnamed;

import android.content.Context;

/**
 * A tutorial page that reports to a {@link TutorialListener}, which also hears about the location
 * switch.
 */
public abstract class TutorialView extends TutorialStepView {
    /** The host of the pages: a step listener that is also told the location choice. */
    public interface TutorialListener extends TutorialStepView.TutorialStepListener {
        void onLocationChanged(boolean enabled);
    }

    /**
     * Kept as the narrower type so pages can call onLocationChanged without casting the listener
     * passed to the superclass.
     */
    public final TutorialListener mListener;

    public TutorialView(Context context, TutorialListener listener) {
        super(context, listener);
        this.mListener = listener;
    }
}
