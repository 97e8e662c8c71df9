package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * A gamepad button tapped in settings mode: opens the key selector for that button's preference key,
 * starting at the key it sends now.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final GamepadView gamepadView;
    public final int index;

    public ButtonClickListener(GamepadView gamepadView, int index) {
        this.gamepadView = gamepadView;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Outside settings mode, taps are handled by ButtonTouchListener, so a click does nothing.
        if (GamepadView.isSettingMode(gamepadView)) {
            // Both arrays are indexed by button: the preference key, and the key it currently
            // sends.
            GamepadView.showKeySelectorFor(gamepadView, GamepadView.buttonKeys[index],
                    GamepadView.getKeyLabels(gamepadView)[index]);
        }
    }
}
