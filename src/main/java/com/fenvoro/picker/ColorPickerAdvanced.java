/*
 * Shows a vertical stack of three seek-bar rows for hue, saturation and value and keeps them in
 * step with one color. The hsv array is the shared state. A user drag reads all three rows into
 * it, rebuilds the color and every row's gradient, then reports the color to the optional
 * listener. setColor runs the other way: it converts a color into hsv and pushes it into the rows
 * through refreshPickers. init must create the rows before refreshPickers touches them, so every
 * constructor calls it.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import unnamed.ColorPickerComponent;
import unnamed.LayoutIds2;
import unnamed.ProgressListener;
import unnamed.StringIds2;

public class ColorPickerAdvanced extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Hue runs from 0 to 360, and saturation and value from 0 to 100, as set up in init.
     */
    public ColorPickerComponent huePicker;
    public ColorPickerComponent saturationPicker;
    public ColorPickerComponent valuePicker;

    /**
     * Hue is in degrees, and saturation and value are fractions from 0 to 1. It starts all zero,
     * so the rows first show 0, 0, 0.
     */
    public final float[] hsv = new float[3];
    /**
     * Only setColor and user drags change this, so getColor returns 0 until one of them runs.
     */
    public int color;

    public ProgressListener changeListener;

    public ColorPickerAdvanced(Context context) {
        super(context);
        init();
    }

    public ColorPickerAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorPickerAdvanced(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void refreshPickers() {
        // Fractions are scaled to the 0 to 100 seek range, then rounded and clamped. For example,
        // 0.456 becomes Math.round(45.6) = 46, and 1.2 becomes 100.
        int saturation = Math.round(hsv[1] * 100);
        saturation = Math.min(saturation, 100);
        saturation = Math.max(saturation, 0);
        int value = Math.round(hsv[2] * 100);
        value = Math.min(value, 100);
        value = Math.max(value, 0);
        // Hue goes in unscaled, in degrees.
        huePicker.setValue(hsv[0]);
        saturationPicker.setValue(saturation);
        valuePicker.setValue(value);

        // Gradients are rebuilt after the values are set, so each bar reflects the new hsv.
        updateHueGradient();
        updateSaturationGradient();
        updateValueGradient();
    }

    /**
     * Creates a gradient for the hue picker, using current saturation and
     * value settings.
     */
    public final void updateHueGradient() {
        // The sweep works on a copy, so hsv itself is not changed while hue varies.
        float[] temp = new float[3];

        temp[1] = hsv[1];
        temp[2] = hsv[2];

        int[] huegradient = new int[7];

        // Seven stops sit at 0, 60, 120 and so on up to 360 degrees (i = 3 gives 180), all at the
        // current saturation and value.
        for (int i = 0; i < 7; i++) {
            temp[0] = i * 60;
            huegradient[i] = Color.HSVToColor(temp);
        }
        huePicker.setGradient(huegradient);
    }

    /**
     * Creates a gradient for the saturation picker, using current hue and value
     * settings.
     */
    public final void updateSaturationGradient() {
        float[] temp = new float[3];

        temp[0] = hsv[0];
        // Two stops are used: saturation 0, then 1, both at the current hue and value.
        temp[1] = 0;
        temp[2] = hsv[2];

        int[] saturationgradient = new int[2];
        saturationgradient[0] = Color.HSVToColor(temp);

        temp[1] = 1;

        saturationgradient[1] = Color.HSVToColor(temp);

        saturationPicker.setGradient(saturationgradient);
    }

    /**
     * Creates a gradient for the value picker, using current hue and saturation
     * settings.
     */
    public final void updateValueGradient() {
        float[] temp = new float[3];

        temp[0] = hsv[0];
        temp[1] = hsv[1];
        // Two stops are used: value 0, which is black, then 1, both at the current hue and
        // saturation.
        temp[2] = 0;

        int[] valuegradient = new int[2];
        valuegradient[0] = Color.HSVToColor(temp);

        temp[2] = 1;

        valuegradient[1] = Color.HSVToColor(temp);

        valuePicker.setGradient(valuegradient);
    }

    /**
     * Creates and adds a color picker component.
     *
     * @param labelid the label id
     * @param max the max value for the color picker
     * @param changelistener the change listener
     * @return the cp component
     */
    public ColorPickerComponent createPicker(int labelid, int max, SeekBar.OnSeekBarChangeListener changelistener) {
        // Each call inflates a fresh row with no parent and appends it, so rows appear top to
        // bottom in call order.
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = li.inflate(LayoutIds2.color_picker_advanced_component, null);
        addView(v);
        return new ColorPickerComponent(v, labelid, max, changelistener);
    }

    public int getColor() {
        return color;
    }

    public final void init() {
        setOrientation(VERTICAL);

        // Creation order fixes the row order as hue, saturation, value, and this view listens to
        // all three.
        huePicker = createPicker(StringIds2.color_picker_hue, 360, this);
        saturationPicker = createPicker(StringIds2.color_picker_saturation, 100, this);
        valuePicker = createPicker(StringIds2.color_picker_value, 100, this);
        // With hsv still all zero, this sets every row to 0 and draws the starting gradients.
        refreshPickers();
    }

    @Override
    public void onProgressChanged(SeekBar p1Seekbar, int progress, boolean p1FromUser) {
        // Only changes flagged as made by the user update the color; any other progress change
        // leaves hsv and color as they are.
        if (p1FromUser) {
            // All three rows are re-read, whichever one moved. For example, a saturation row at 50
            // gives hsv[1] = 0.5.
            hsv[0] = huePicker.getValue();
            hsv[1] = saturationPicker.getValue() / 100f;
            hsv[2] = valuePicker.getValue() / 100f;
            color = Color.HSVToColor(hsv);

            // Moving one channel changes the colors the other two bars can reach, so all three
            // gradients are redrawn.
            updateHueGradient();
            updateSaturationGradient();
            updateValueGradient();

            if (changeListener != null) {
                changeListener.onProgress(getColor());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar p1Seekbar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar p1Seekbar) {
    }

    /**
     * Unlike a drag, this does not call the listener.
     */
    public void setColor(int c) {
        color = c;
        Color.colorToHSV(color, hsv);
        refreshPickers();
    }

    public void setListener(ProgressListener listener) {
        changeListener = listener;
    }
}
