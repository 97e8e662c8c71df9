package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.gamepad.GamepadView;

/**
 * The gamepad's d-pad: the touch point picks up to two directions (bit flags 1 up, 2 down, 4 left,
 * 8 right); each direction that turns on sends its key down, each that turns off its key up, and
 * the inner pad follows the finger. Lifting the finger releases every held direction.
 */
public class DPadTouchListener implements View.OnTouchListener {
    public final GamepadView gamepadView;

    public DPadTouchListener(GamepadView gamepadView) {
        this.gamepadView = gamepadView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int newState;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Both down and move recompute the whole direction set from the current touch
                // point.
                newState = GamepadView.directionFromOffset(gamepadView, event.getX(), event.getY());
                moveInnerPad(view, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                newState = 0;
                // On release the inner pad goes back to the centre of the d-pad.
                moveInnerPad(view, view.getWidth() / 2f, view.getHeight() / 2f);
                break;
            default:
                // Other actions, such as extra pointers, are consumed without changing any state.
                return true;
        }
        int oldState = GamepadView.getDpadState(gamepadView);
        GamepadTouchDelegate delegate = (GamepadTouchDelegate) GamepadView.getDelegate(gamepadView);
        // Index i of directionNames is bit 1 << i: Up, Down, Left, Right.
        for (int i = 0; i < GamepadView.directionNames.length; i++) {
            int bit = 1 << i;
            // An unchanged bit sends nothing, so a held direction is not repeated on every move.
            // With no delegate no keys are sent, but the new state is still stored.
            if (delegate == null || (oldState & bit) == (newState & bit)) {
                continue;
            }
            if ((newState & bit) != 0) {
                delegate.mainView.touchDownGamepadButton(GamepadView.directionNames[i]);
            } else {
                delegate.mainView.touchUpGamepadButton(GamepadView.directionNames[i]);
            }
        }
        // Stored only after the loop, so each bit is compared with the state from before this
        // event.
        GamepadView.assignDpadState(gamepadView, newState);
        return true;
    }

    /**
     * Centres the inner pad on the touch point, kept inside the large pad.
     */
    public final void moveInnerPad(View dpad, float x, float y) {
        View inner = GamepadView.getInnerDPad(gamepadView);
        float cx = Math.max(0, Math.min(dpad.getWidth(), x));
        float cy = Math.max(0, Math.min(dpad.getHeight(), y));
        // The translation is taken from the centre: a touch at the right edge of a 200 px pad
        // moves the inner pad 100 px right.
        inner.setTranslationX(cx - dpad.getWidth() / 2f);
        inner.setTranslationY(cy - dpad.getHeight() / 2f);
    }
}
