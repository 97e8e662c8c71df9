package unnamed;

import android.content.DialogInterface;

/**
 * A {@code DialogInterface.OnClickListener} that does nothing when clicked.
 */
public class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * The host argument is ignored.
     */
    public NoOpClickListener(final DialogHost host) {}

    @Override
    public void onClick(final DialogInterface dialog, final int which) {}
}
