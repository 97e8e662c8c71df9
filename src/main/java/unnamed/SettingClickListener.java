package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * The gamepad's settings button: turns key-remapping mode on (dimmed background shown, a tap on a
 * button then opens the key selector) or off again.
 */
public class SettingClickListener implements View.OnClickListener {
    public final GamepadView gamepadView;

    public SettingClickListener(GamepadView gamepadView) {
        this.gamepadView = gamepadView;
    }

    @Override
    public void onClick(View view) {
        // Each click flips the mode.
        boolean on = !GamepadView.isSettingMode(gamepadView);
        GamepadView.assignSettingMode(gamepadView, on);
        // INVISIBLE rather than GONE keeps the background's layout space between toggles.
        GamepadView.getSettingBackground(gamepadView).setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    }
}
