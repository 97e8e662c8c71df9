package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

public class GamepadDoneListener implements View.OnClickListener {

    public final GamepadSettingView this$0;

    public GamepadDoneListener(GamepadSettingView gamepadsettingview) {
        this$0 = gamepadsettingview;
    }

    /**
     * Saves the item chosen by the two pickers under the selected key, then notifies the listener
     * if one is set. The item index is looked up in its category's list, so it must be in range
     * for that category.
     */
    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this$0.getContext()).edit();
        int i = GamepadSettingView.getCategoryPicker(this$0).getValue();
        int j = GamepadSettingView.getItemPicker(this$0).getValue();
        String s = GamepadSettingView.getCategoryItems(this$0, i)[j];
        editor.putString(GamepadSettingView.getSelectedKey(this$0), s);
        editor.apply();
        if (GamepadSettingView.getListener(this$0) != null) {
            GamepadSettingView.getListener(this$0).onKeySelected(GamepadSettingView.getSelectedKey(this$0), s);
        }
    }
}
