/*
 * Builds an on-screen gamepad from an inflated layout: a large d-pad and four labelled buttons,
 * each wired to listener objects built with this view and, for buttons, a slot index. Index i ties
 * together buttons[i], buttonKeys[i] and keyLabels[i]. Labels start from keyLabels, are replaced
 * by values stored in the default shared preferences under buttonKeys, and can be changed through
 * showKeySelector, which opens a dialog whose GamepadSettingView has this view as listener;
 * onKeySelected then updates the label and closes that dialog. directionFromOffset turns a touch
 * point into the bit flags kept in dpadState.
 */
package com.fenvoro.gamepad;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ArrayRes;
import unnamed.ButtonClickListener;
import unnamed.ButtonTouchListener;
import unnamed.DPadTouchListener;
import unnamed.DimenRes;
import unnamed.GamepadSettingView;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LogUtil;
import unnamed.QueryUtils;
import unnamed.GamepadSettingClickListener;
import unnamed.SettingClickListener;

public class GamepadView extends RelativeLayout implements GamepadSettingView.GamepadSettingListener {

    public final static String LOGTAG = GamepadView.class.getCanonicalName();

    /**
     * Preference keys by slot: buttons[i] reads its stored label under buttonKeys[i], and
     * onKeySelected matches its key argument against these strings.
     */
    public static final String[] buttonKeys = {
            "button_x","button_y","button_a","button_b"
    };

    public static final String[] directionNames = {
            "Up","Down","Left","Right"
    };

    public interface Delegate {
    }

    public Delegate delegate;
    /**
     * Per-instance defaults, used when a preference is absent; the constructor and onKeySelected
     * overwrite entries in place.
     */
    public String[] keyLabels={"Esc","X","Enter","Space"};
    public TextView dpadLarge, settingButton;
    public View innerDPad;
    public TextView[] buttons;
    public boolean settingMode = false;
    public int dpadState = 0;  // bit flags: 1 up, 2 down, 4 left, 8 right
    public View settingBackground;
    /**
     * Set by showKeySelector so onKeySelected can dismiss that dialog; null while none is open.
     */
    public Dialog dialog = null;

    public GamepadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below find them.
        inflater.inflate(LayoutRes.viewcomp_gamepad, this, true);

        dpadLarge = (TextView) findViewById(IdRes.gamepadDPadLarge);
        innerDPad = findViewById(IdRes.innerDPad);
        settingButton = (TextView) findViewById(IdRes.gamepadSetting);
        // Slot order is left, top, right, bottom, which decides the preference key and default
        // label each button gets.
        buttons = new TextView[4];
        buttons[0] = (TextView) findViewById(IdRes.gamepadLeftButton);
        buttons[1] = (TextView) findViewById(IdRes.gamepadTopButton);
        buttons[2] = (TextView) findViewById(IdRes.gamepadRightButton);
        buttons[3] = (TextView) findViewById(IdRes.gamepadBottomButton);
        settingBackground = findViewById(IdRes.gamepadSettingBackground);

        Typeface font = QueryUtils.getTypeface();
        settingButton.setTypeface(font);

        settingButton.setTextColor(Color.WHITE);
        settingButton.setText("\ue917");
        settingButton.setOnClickListener(new SettingClickListener(this));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        for(int i=0; i<buttons.length; i++) {
            LogUtil.concat("i=",i);
            buttons[i].setTextColor(Color.WHITE);
            // A stored label wins over the default, and the array entry is updated so keyLabels
            // matches what the button shows.
            keyLabels[i] = preferences.getString(buttonKeys[i],keyLabels[i]);
            buttons[i].setText(keyLabels[i]);
            buttons[i].setOnClickListener(new ButtonClickListener(this, i));
            buttons[i].setOnTouchListener(new ButtonTouchListener(this, i));
        }

        View.OnTouchListener listener = new DPadTouchListener(this);
        dpadLarge.setOnTouchListener(listener);
        settingBackground.setOnClickListener(new GamepadSettingClickListener(this));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setSettingMode(boolean settingModeFlag){
        this.settingMode = settingModeFlag;
    }

    /**
     * Implements GamepadSettingListener, registered by showKeySelector. Every slot whose
     * preference key equals key gets keyCode as both shown text and keyLabels entry; an unmatched
     * key changes no label, yet the dialog is still dismissed and the field cleared.
     */
    @Override
    public void onKeySelected(String key, String keyCode){
        for(int i=0; i<buttonKeys.length; i++) {
            if(key.equals(buttonKeys[i])){
                buttons[i].setText(keyCode);
                keyLabels[i] = keyCode;
            }
        }
        if(dialog!=null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * keyString is the slot's preference key, stored as selectedKey, and keyName is its current
     * label, used to preselect both pickers. Each call creates a new dialog and replaces the
     * dialog field.
     */
    public final void showKeySelector(String keyString,String keyName){
        dialog = new Dialog(getContext());
        GamepadSettingView gamepadSettingView = new GamepadSettingView(getContext());
        gamepadSettingView.selectedKey = keyString;

        String[] functionArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_function_item);
        String[] directionArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_direction_item);
        String[] alphabetArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_alphabet_item);
        String[] numericArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_numeric_item);
        String[] modifierArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_modifier_item);
        String[] otherArray = gamepadSettingView.getResources().getStringArray(ArrayRes.gamepad_other_item);

        // The six lists are checked in this order and the first one containing keyName decides the
        // category; if none contains it, selectedCategory stays -1.
        int selectedCategory = -1;
        if(gamepadSettingView.containsString(functionArray,keyName)){
            selectedCategory = gamepadSettingView.functionCategory;
        }else if(gamepadSettingView.containsString(directionArray,keyName)){
            selectedCategory = gamepadSettingView.directionCategory;
        }else if(gamepadSettingView.containsString(alphabetArray,keyName)){
            selectedCategory = gamepadSettingView.alphabetCategory;
        }else if(gamepadSettingView.containsString(numericArray,keyName)){
            selectedCategory = gamepadSettingView.numericCategory;
        }else if(gamepadSettingView.containsString(modifierArray,keyName)){
            selectedCategory = gamepadSettingView.modifierCategory;
        }else if(gamepadSettingView.containsString(otherArray,keyName)){
            selectedCategory = gamepadSettingView.otherCategory;
        }
        String[] categoryItems = gamepadSettingView.getItemsForCategory(selectedCategory);
        // Index of keyName in the category's items, stopping at the first match, or -1 when
        // absent.
        int selectedItem=-1;
        for(int i=0; i<categoryItems.length; i++){
            String item = categoryItems[i];
            if(item.equals(keyName)) {
                selectedItem=i;
                break;
            }
        }
        gamepadSettingView.categoryPicker.setValue(selectedCategory);
        categoryItems = gamepadSettingView.getItemsForCategory(selectedCategory);
        // Displayed values are cleared before the range changes and set again after, so the picker
        // never holds a label array whose length disagrees with its range; 0 to length - 1 gives
        // one position per item.
        gamepadSettingView.itemPicker.setDisplayedValues(null);
        gamepadSettingView.itemPicker.setMinValue(0);
        gamepadSettingView.itemPicker.setMaxValue(categoryItems.length - 1);
        gamepadSettingView.itemPicker.setDisplayedValues(categoryItems);
        gamepadSettingView.itemPicker.setValue(selectedItem);

        gamepadSettingView.listener = this;

        gamepadSettingView.setVisibility(VISIBLE);

        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(gamepadSettingView);
        // Copying the current attributes keeps the rest of the window's settings and changes only
        // its size to wrap the picker view.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        dialog.show();

    }

    /**
     * Static helpers that read or write the given view's public fields; the two assign methods
     * return the value just stored.
     */
    public static int assignDpadState(GamepadView gamepadView, int state){
        gamepadView.dpadState = state;
        return gamepadView.dpadState;
    }

    public static boolean assignSettingMode(GamepadView gamepadView, boolean mode) {
        gamepadView.settingMode = mode;
        return gamepadView.settingMode;
    }

    public static boolean isSettingMode(GamepadView gamepadView){
        return gamepadView.settingMode;
    }

    public static void showKeySelectorFor(GamepadView gamepadView, String keyString, String keyName){
        gamepadView.showKeySelector(keyString,keyName);
    }

    public static View getInnerDPad(GamepadView gamepadView){
        return gamepadView.innerDPad;
    }

    public static TextView getDpadLarge(GamepadView gamepadView){
        return gamepadView.dpadLarge;
    }

    /**
     * Returns the view's own array, so writes through it change keyLabels but not the text already
     * on the buttons.
     */
    public static String[] getKeyLabels(GamepadView gamepadView){
        return gamepadView.keyLabels;
    }

    public static Delegate getDelegate(GamepadView gamepadView){
        return gamepadView.delegate;
    }

    public static View getSettingBackground(GamepadView gamepadView){
        return gamepadView.settingBackground;
    }

    public static int getDpadState(GamepadView gamepadView){
        return gamepadView.dpadState;
    }

    /**
     * Maps a touch point to d-pad bit flags. The pad is a square of side gamepad_dpad_large, and
     * x, y are taken relative to its top-left corner. In each quadrant the angle from the center
     * picks the direction: below pi/8 only horizontal, above 3*pi/8 only vertical, in between both
     * (a diagonal). For example a point straight above the center gives a large slope and only
     * "up" (1).
     */
    public static int directionFromOffset(
            GamepadView view, double x, double y) {
        // A pixel size, so x and y are expected in pixels. With large 200 (radius 100) and a touch
        // at (20, 60), the first branch gives slope 40 / 80 = 0.5, above tan(pi/8) ≈ 0.414 and
        // below tan(3*pi/8) ≈ 2.414, so the result is 1 | 4 = 5, up and left.
        final double large = view.getContext().getResources().getDimensionPixelSize(DimenRes.gamepad_dpad_large);
        final double largeRadius = large / 2.0;

        // The four branches cover every real pair, so points outside the pad are still classified
        // by quadrant. On an axis the divisor can be zero: straight up gives slope +Infinity and
        // only bit 1, straight left gives slope 0 and only bit 4, and the exact center gives 0/0 =
        // NaN, which fails both tests and yields 0.
        if ((x <= largeRadius && y <= largeRadius)) {
            final double slope = (largeRadius - y) / (largeRadius - x);
            int keyState = 0;
            // tan(pi / 8)
            if (slope > Math.tan(Math.PI / 8)) {
                keyState |= 1;
            }
            // tan(3 * pi / 8)
            if (slope < Math.tan(3 * Math.PI / 8)) {
                keyState |= 4;
            }
            return keyState;
        }
        if ((x > largeRadius && y <= largeRadius)) {
            final double slope = (largeRadius - y) / (x - largeRadius);
            int keyState = 0;
            // tan(pi / 8)
            if (slope > Math.tan(Math.PI / 8)) {
                keyState |= 1;
            }
            // tan(3 * pi / 8)
            if (slope < Math.tan(3 * Math.PI / 8)) {
                keyState |= 8;
            }
            return keyState;
        }
        if ((x <= largeRadius && y > largeRadius)) {
            final double slope = (y - largeRadius) / (largeRadius - x);
            int keyState = 0;
            // tan(pi / 8)
            if (slope > Math.tan(Math.PI / 8)) {
                keyState |= 2;
            }
            // tan(3 * pi / 8)
            if (slope < Math.tan(3 * Math.PI / 8)) {
                keyState |= 4;
            }
            return keyState;
        }
        if ((x > largeRadius && y > largeRadius)) {
            final double slope = (y - largeRadius) / (x - largeRadius);
            int keyState = 0;
            // tan(pi / 8)
            if (slope > Math.tan(Math.PI / 8)) {
                keyState |= 2;
            }
            // tan(3 * pi / 8)
            if (slope < Math.tan(3 * Math.PI / 8)) {
                keyState |= 8;
            }
            return keyState;
        }
        // Reached only when x or y is NaN, since every other pair matches a branch above.
        return 0;
    }
}
