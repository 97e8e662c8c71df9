package unnamed;

/**
 * Class to represent color palette swatches, storing color and name to be shown on the UI.
 */
public class ColorSwatch {
    /**
    * Stores the color of the swatch.
    */
    public final int mColor;

    /**
    * Stores the label of the swatch.
    */
    public final String mLabel;

    /**
     * Constructor for ColorSwatch.
     */
    public ColorSwatch(int color, String label) {
        // Both values are stored as given; the label is the name shown for this color.
        mColor = color;
        mLabel = label;
    }
}
