/*
 * Stores the key chosen in the gamepad setting view as a preference and passes it to the view's
 * listener, if one is set.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public class GamepadDoneListener implements View.OnClickListener {

    public final GamepadSettingView settingView;

    public GamepadDoneListener(GamepadSettingView gamepadsettingview) {
        settingView = gamepadsettingview;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settingView.getContext()).edit();
        // The category picker value selects an item array and the item picker value indexes into
        // it. For example, category 2 and item 0 store the first entry of category 2's list.
        int i = GamepadSettingView.getCategoryPicker(settingView).getValue();
        int j = GamepadSettingView.getItemPicker(settingView).getValue();
        String s = GamepadSettingView.getCategoryItems(settingView, i)[j];
        editor.putString(GamepadSettingView.getSelectedKey(settingView), s);
        // apply updates the preferences in memory at once and writes to disk asynchronously, so
        // the listener below may run before the write completes.
        editor.apply();
        if (GamepadSettingView.getListener(settingView) != null) {
            GamepadSettingView.getListener(settingView).onKeySelected(GamepadSettingView.getSelectedKey(settingView), s);
        }
    }
}
