package unnamed;

import android.view.View;

import com.fenvoro.app.MainView;

/**
 * Keeps the overlays of the control holder inside it when its size changes: the mouse pad is
 * laid out again against the new size, and shown overlays are raised.
 */
public class ControlHolderLayoutListener implements View.OnLayoutChangeListener {
    public final MainView mainView;

    public ControlHolderLayoutListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int width = right - left;
        int height = bottom - top;
        // A move that keeps the same width and height needs no rework of the overlays.
        if (width == oldRight - oldLeft && height == oldBottom - oldTop) {
            return;
        }
        MousePadView pad = MainView.getMousePadViewOf(mainView);
        if (pad != null) {
            // Uses the new size of the holder, so the pad is placed against the bounds it now has.
            pad.repositionIfOffscreen(width, height);
        }
        MainView.showMousePadIfActive(mainView);
        MainView.showGamePadIfActive(mainView);
    }
}
