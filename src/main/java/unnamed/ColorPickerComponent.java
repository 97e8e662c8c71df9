/*
 * Wires one seek bar row of a colour picker: the constructor finds the label, gradient strip and
 * seek bar in rootView, sets the bar's range and listener, and getValue and setValue pass the
 * value as a float that the bar holds as a whole number.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * One labelled seek bar of the advanced colour picker (hue, saturation or value) whose track
 * shows the colours it runs through.
 */
public class ColorPickerComponent {
    public final View gradientView;
    public final SeekBar seekBar;
    public final GradientDrawable gradient;

    public ColorPickerComponent(View rootView, int labelId, int max, SeekBar.OnSeekBarChangeListener listener) {
        ((TextView) rootView.findViewById(ViewIds.text)).setText(labelId);
        gradientView = rootView.findViewById(ViewIds.gradient);
        seekBar = (SeekBar) rootView.findViewById(ViewIds.seek_bar);
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(listener);
        // Starts with two zero (transparent) colours until setGradient replaces them with the
        // colours the bar runs through.
        gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0, 0});
        gradientView.setBackground(gradient);
    }

    public float getValue() {
        return seekBar.getProgress();
    }

    public void setValue(float value) {
        // The cast truncates, so 120.9 becomes 120.
        seekBar.setProgress((int) value);
    }

    public void setGradient(int[] colors) {
        gradient.setColors(colors);
    }
}
