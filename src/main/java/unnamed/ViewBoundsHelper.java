package unnamed;

import android.view.View;

/**
 * Horizontal bounds checks of a layout's children against the layout (the recycler view's
 * bounds check, as the code reaches it): the bounds come from a {@link ViewBoundsCallback}.
 */
public class ViewBoundsHelper {

    /** Where the parent's content starts and ends, and where each child starts and ends. */
    public interface ViewBoundsCallback {
        /**
         * Indexes follow the parent's child order, from 0 to one less than its child count.
         */
        View getChildAt(int index);

        int getStartAfterPadding();

        int getEndAfterPadding();

        /**
         * Child edges include margins, so they can lie outside the padded range of the parent.
         */
        int getChildStartWithMargin(View view);

        int getChildEndWithMargin(View view);
    }
}
