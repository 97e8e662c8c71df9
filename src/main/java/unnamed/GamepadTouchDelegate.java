package unnamed;

import com.fenvoro.app.MainView;
import com.fenvoro.gamepad.GamepadView;

/**
 * The gamepad's delegate in the main view: gives the gamepad's touch listeners the main view whose
 * active page receives the key presses.
 */
public class GamepadTouchDelegate implements GamepadView.Delegate {
    /**
     * The main view whose active page gets the gamepad's key presses.
     */
    public final MainView mainView;

    public GamepadTouchDelegate(MainView mainView) {
        this.mainView = mainView;
    }
}
