/*
 * Tutorial step that lets the user choose between the trackpad and mouse modes. The constructor
 * looks up the two images in the layout named by getLayoutResId. It attaches a click listener to
 * each, handing both this view. Listener extends the step listener with callbacks for choosing the
 * smart pointer and for finishing.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fenvoro.puffinAcademy.R;

public class MouseTutorialView extends TutorialStepView {
    public View trackpadImageView;
    public View mouseImageView;

    /** The host of the choice: told when the smart pointer is chosen or the tutorial is done. */
    public interface Listener extends TutorialStepView.TutorialStepListener {
        void onModeChosen();

        void onTutorialDone();
    }

    public final Listener mListener;

    public MouseTutorialView(Context context, Listener listener) {
        super(context, listener);
        mListener = listener;
        // Looked up right after the superclass constructor runs. A missing id returns null, and
        // setting its click listener then throws NullPointerException.
        trackpadImageView = findViewById(R.id.image_mouse_tutorial_trackpad);
        mouseImageView = findViewById(R.id.image_mouse_tutorial_mouse);

        trackpadImageView.setOnClickListener(new TrackpadTutorialClickListener(this));
        mouseImageView.setOnClickListener(new TutorialSmartPointerClickListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_mouse_tutorial_choose;
    }
}
