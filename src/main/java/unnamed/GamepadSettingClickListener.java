/*
 * Click handler that leaves the gamepad's setting mode. It hides the setting background with
 * INVISIBLE, which keeps its layout space, and then switches setting mode off.
 */
package unnamed;

import android.view.View;

import com.fenvoro.gamepad.GamepadView;

public class GamepadSettingClickListener implements View.OnClickListener {
    public final GamepadView gamepadView;

    public GamepadSettingClickListener(GamepadView view) {
        this.gamepadView = view;
    }

    @Override
    public void onClick(View view) {
        GamepadView.getSettingBackground(gamepadView).setVisibility(View.INVISIBLE);
        gamepadView.setSettingMode(false);
    }
}
