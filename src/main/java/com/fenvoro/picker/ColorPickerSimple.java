/*
 * Lists color swatches and reports the color of a tapped swatch to a ProgressListener. setSwatches
 * stores the listener and falls back to a fixed preset palette when no swatches are given. It then
 * installs an adapter that calls back into onSwatchClicked, which forwards the swatch's color to
 * the listener.
 */
package com.fenvoro.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.ColorSwatchAdapter;
import unnamed.ColorSwatch;
import unnamed.ProgressListener;
import unnamed.StringIds2;

public class ColorPickerSimple extends ListView implements ColorSwatchAdapter.OnSwatchClickListener {

    /**
     * Paired by index with PRESET_COLOR_NAMES, so both arrays must keep the same length and order.
     */
    public static final int[] PRESET_COLORS = new int[]{Color.RED, 0xFF00FFFF, Color.BLUE, Color.GREEN, 0xFFFF00FF, Color.YELLOW, Color.BLACK, Color.WHITE
    };

    public static final int[] PRESET_COLOR_NAMES = new int[]{StringIds2.color_picker_button_red, StringIds2.color_picker_button_cyan, StringIds2.color_picker_button_blue, StringIds2.color_picker_button_green, StringIds2.color_picker_button_magenta, StringIds2.color_picker_button_yellow, StringIds2.color_picker_button_black, StringIds2.color_picker_button_white
    };

    public ProgressListener listener;

    public ColorPickerSimple(Context context) {
        super(context);
    }

    public ColorPickerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorPickerSimple(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onSwatchClicked(ColorSwatch colorswatch) {
        // Expects listener to be set, normally by setSwatches, before any swatch is tapped.
        listener.onProgress(colorswatch.mColor);
    }

    /**
     * Sets the swatches to show and the listener to notify; the preset colors
     * are used when no swatches are given.
     *
     * @param colors the swatches, or null for the presets
     * @param progressListener the listener notified with the chosen color
     */
    public void setSwatches(ColorSwatch[] colors, ProgressListener progressListener) {
        listener = progressListener;
        if (colors == null) {
            // Builds one swatch per preset and looks up each label from string resources. For
            // example, index 2 pairs Color.BLUE with the blue label.
            colors = new ColorSwatch[PRESET_COLORS.length];
            for (int i = 0; i < colors.length; i++)
                colors[i] = new ColorSwatch(PRESET_COLORS[i], getContext().getString(PRESET_COLOR_NAMES[i]));
        }
        ColorSwatchAdapter ca = new ColorSwatchAdapter(getContext(), colors);
        // The adapter reports swatch clicks back to this view.
        ca.mListener = this;
        setAdapter(ca);
    }
}
