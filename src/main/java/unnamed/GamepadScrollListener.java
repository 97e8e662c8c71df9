/*
 * Number picker scroll listener for the gamepad settings view.
 */
package unnamed;

import android.widget.NumberPicker;

public class GamepadScrollListener implements NumberPicker.OnScrollListener {
    public final GamepadSettingView gamepadSettingView;

    public GamepadScrollListener(GamepadSettingView gamepadSettingView) {
        this.gamepadSettingView = gamepadSettingView;
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Only a touch-driven scroll clears the item picker's displayed value labels; idle and
        // fling states leave them in place.
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            GamepadSettingView.getItemPicker(gamepadSettingView).setDisplayedValues(null);
        }
    }

}
