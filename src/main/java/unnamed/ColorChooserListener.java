package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Colour chosen in the colour dialog of an input type=color: sends it to the page.
 */
public class ColorChooserListener implements ProgressListener {
    public final PuffinPage page;

    public ColorChooserListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onProgress(int color) {
        // The chosen colour arrives as the progress value and goes to the page unchanged.
        page.setColorScheme(color);
    }
}
