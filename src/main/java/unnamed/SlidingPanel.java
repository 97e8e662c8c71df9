package unnamed;

import android.view.ViewGroup;

/**
 * A panel that overlay bars slide over and report to: its layout params are animated
 * (MarginAnimation), and the quick control bar reads which overlays it shows.
 */
public interface SlidingPanel {
    /**
     * MarginAnimation reads these params and writes them back to move the panel.
     */
    ViewGroup.LayoutParams getLayoutParams();

    void setLayoutParams(ViewGroup.LayoutParams params);

    boolean isMousePadShown();

    boolean isGamepadShown();
}
