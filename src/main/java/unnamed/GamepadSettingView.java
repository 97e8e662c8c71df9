/*
 * Provides a two-wheel picker for choosing a gamepad key. The first NumberPicker selects a
 * category from the gamepad_category array. The second shows that category's key names from a
 * matching string array resource. Listener objects built in the constructor receive this view: one
 * reacts to taps on Done, and others to scrolling and value changes on the category wheel. They
 * reach its pickers, selected key and listener through the static accessors. The view opens on the
 * alphabet category, with both wheels recolored through reflection.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class GamepadSettingView extends RelativeLayout {

    /**
     * Receives the chosen key together with the text to show for it.
     */
    public interface GamepadSettingListener {
        public void onKeySelected(String keyFromCategory, String displayText);
    }

    /**
     * These codes are categoryPicker values, so they must follow the order of the gamepad_category
     * array; for example, value 2 selects the alphabet items.
     */
    public int directionCategory = 0;
    public int otherCategory = 1;
    public int alphabetCategory = 2;
    public int numericCategory = 3;
    public int functionCategory = 4;
    public int modifierCategory = 5;

    public NumberPicker categoryPicker;
    public NumberPicker itemPicker;
    public TextView mDone;
    /**
     * Read by the helper listeners through getSelectedKey.
     */
    public String selectedKey;
    public GamepadSettingListener listener;

    public GamepadSettingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutRes.viewcomp_gamepad_setting, this, true);

        this.categoryPicker = (NumberPicker) findViewById(IdRes.gamepadSettingCategory);
        this.itemPicker = (NumberPicker) findViewById(IdRes.gamepadSettingItem);
        this.mDone = (TextView) findViewById(IdRes.gamepadSettingDone);

        GamepadDoneListener doneListener = new GamepadDoneListener(this);
        this.mDone.setOnClickListener(doneListener);

        this.categoryPicker.setMinValue(0);
        // The range runs from 0 to the last index, so each category label maps to exactly one
        // wheel value.
        this.categoryPicker.setMaxValue(getResources().getStringArray(ArrayRes.gamepad_category).length - 1);
        this.categoryPicker.setDisplayedValues(getResources().getStringArray(ArrayRes.gamepad_category));
        GamepadScrollListener scrollListener = new GamepadScrollListener(this);
        this.categoryPicker.setOnScrollListener(scrollListener);
        GamepadValueListener valueListener = new GamepadValueListener(this);
        this.categoryPicker.setOnValueChangedListener(valueListener);
        // Starts on the alphabet category so that it matches the item array loaded into the second
        // wheel below.
        this.categoryPicker.setValue(alphabetCategory);

        this.itemPicker.setValue(0);
        this.itemPicker.setMinValue(0);
        // NumberPicker rejects a displayed-values array shorter than its range. When switching to
        // a shorter category array, the max value must be lowered before the new values are set.
        this.itemPicker.setMaxValue(getResources().getStringArray(ArrayRes.gamepad_alphabet_item).length - 1);
        this.itemPicker.setDisplayedValues(getResources().getStringArray(ArrayRes.gamepad_alphabet_item));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        setPickerTextColor(this.categoryPicker, -1);
        setPickerTextColor(this.itemPicker, -1);
    }

    public final boolean containsString(String[] array, String name) {
        for (int i = 0; i < array.length; i++) {
            // An exact, case-sensitive match; an empty array gives false.
            if (name.equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    public final String[] getItemsForCategory(int category){
        // Starts from the alphabet items, so any category value not matched below returns the
        // alphabet list.
        String[] items = getResources().getStringArray(ArrayRes.gamepad_alphabet_item);
        if (category == this.alphabetCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_alphabet_item);
        } else if (category == this.directionCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_direction_item);
        } else if (category == this.functionCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_function_item);
        } else if (category == this.numericCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_numeric_item);
        } else if (category == this.modifierCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_modifier_item);
        } else if (category == this.otherCategory) {
            items = getResources().getStringArray(ArrayRes.gamepad_other_item);
        }
        return items;
    }

    /**
     * The static accessors give the separate listener classes access to this view's state.
     */
    public static String[] getCategoryItems(GamepadSettingView view, int category) {
        return view.getItemsForCategory(category);
    }

    // recolors the picker's selector wheel through its private paint field
    public final boolean setPickerTextColor(NumberPicker picker, int color) {
        int count = picker.getChildCount();
        // Searches for the wheel's EditText child. At the first one whose paint can be reached, it
        // sets the wheel paint and the text color together and stops. If reflection fails, it
        // moves on to later children, and returns false when none succeed.
        for (int i = 0; i < count; i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                try {
                    // getDeclaredField searches only the exact runtime class, so a subclass of
                    // NumberPicker would not find this field.
                    Field selectorWheelPaintField = picker.getClass().getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(picker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    // Invalidating makes the wheel redraw with the new paint color.
                    picker.invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e2) {
                } catch (IllegalArgumentException e3) {
                }
            }
        }
        return false;
    }

    public static NumberPicker getCategoryPicker(GamepadSettingView view) {
        return view.categoryPicker;
    }

    public static NumberPicker getItemPicker(GamepadSettingView view) {
        return view.itemPicker;
    }

    public static String getSelectedKey(GamepadSettingView view) {
        return view.selectedKey;
    }

    public static GamepadSettingListener getListener(GamepadSettingView view) {
        return view.listener;
    }
}
