package unnamed;

import android.view.View;

/**
 * "More" button of the colour dialog: swaps the swatches for the hue/saturation/value picker.
 */
public class MoreColorsClickListener implements View.OnClickListener {
    public final ColorChooserDialog dialog;

    public MoreColorsClickListener(ColorChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog does the swap; this listener only forwards the click.
        ColorChooserDialog.openAdvancedPicker(dialog);
    }
}
