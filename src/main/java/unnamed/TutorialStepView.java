/*
 * Base frame view for a tutorial step: the constructor stores the listener, inflates the
 * subclass's layout as the only child and binds its views with ButterKnife.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public abstract class TutorialStepView extends FrameLayout {

    public TutorialStepView(Context context, TutorialStepListener mListener) {
        super(context);

        this.mListener = mListener;

        // getLayoutResId runs inside this superclass constructor, so subclass field initializers
        // have not run yet and it must not depend on them.
        addView(FrameLayout.inflate(getContext(), getLayoutResId(), null));
        ButterKnife.bind(this, this);
    }

    public abstract int getLayoutResId();

    public interface TutorialStepListener {
        void onDismissRequested();

        void setNextButtonVisible(boolean pagerVisible);
    }

    public final TutorialStepListener mListener;

    public boolean visible = false;

    public Handler mHandler = new Handler();

    public void setVisible(final boolean visible) {

    }

}
