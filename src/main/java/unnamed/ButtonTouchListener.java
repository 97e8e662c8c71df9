package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * A gamepad button pressed outside settings mode: the key mapped to it goes down on touch and up on
 * release. In settings mode the touch is left to the click listener.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    public final GamepadView gamepadView;
    public final int index;

    public ButtonTouchListener(GamepadView gamepadView, int index) {
        this.gamepadView = gamepadView;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (GamepadView.isSettingMode(gamepadView)) {
            // Returning false lets the click listener receive the tap in settings mode.
            return false;
        }
        // A null delegate still updates the pressed state but sends no key.
        GamepadTouchDelegate delegate = (GamepadTouchDelegate) GamepadView.getDelegate(gamepadView);
        // The label is read on every event, so a remap between down and up sends up for the new
        // key.
        String key = GamepadView.getKeyLabels(gamepadView)[index];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                if (delegate != null) {
                    delegate.mainView.touchDownGamepadButton(key);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel releases like up, so a key is not left down when the gesture is taken away.
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                if (delegate != null) {
                    delegate.mainView.touchUpGamepadButton(key);
                }
                break;
        }
        // Consumes every event so the matching up arrives here too.
        return true;
    }
}
