/*
 * When the category picker changes, this replaces the item picker's labels with the string array
 * for the chosen category and resets the picker to the first item.
 */
package unnamed;

import android.widget.NumberPicker;

public class GamepadValueListener implements NumberPicker.OnValueChangeListener {

    public final GamepadSettingView settingView;
    public GamepadValueListener(GamepadSettingView settingView){
        this.settingView=settingView;
    }
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any value outside 0 to 5 keeps this default, the alphabet items.
        int itemRes=ArrayIds.gamepad_alphabet_item;
        switch(newVal){
            case 0:
                itemRes=ArrayIds.gamepad_direction_item;
                break;
            case 1:
                itemRes=ArrayIds.gamepad_other_item;
                break;
            case 2:
                itemRes=ArrayIds.gamepad_alphabet_item;
                break;
            case 3:
                itemRes=ArrayIds.gamepad_numeric_item;
                break;
            case 4:
                itemRes=ArrayIds.gamepad_function_item;
                break;
            case 5:
                itemRes=ArrayIds.gamepad_modifier_item;
                break;

        }
        // The old labels are cleared and the value moved to 0 before the range changes. Otherwise
        // the old array could mismatch the new range. The new array then fills a range starting at
        // 0 exactly: a 10-entry array gives max 9.
        GamepadSettingView.getItemPicker(settingView).setDisplayedValues(null);
        GamepadSettingView.getItemPicker(settingView).setValue(0);
        GamepadSettingView.getItemPicker(settingView).setMaxValue(settingView.getResources().getStringArray(itemRes).length - 1);
        GamepadSettingView.getItemPicker(settingView).setDisplayedValues(settingView.getResources().getStringArray(itemRes));
    }
}
