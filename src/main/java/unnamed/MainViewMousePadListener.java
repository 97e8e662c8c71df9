package unnamed;

import com.fenvoro.app.MainView;

/**
 * The mouse pad's listener in the main view: gives the pad the main view whose active page
 * receives its mouse events.
 */
public class MainViewMousePadListener implements MousePadView.Listener {
    public final MainView mainView;

    public MainViewMousePadListener(MainView mainView) {
        // Final: the listener stays bound to the main view it was made with.
        this.mainView = mainView;
    }
}
