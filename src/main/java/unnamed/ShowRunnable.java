/*
 * Shows the popup only when its anchor view exists and has a window token, which means the view is
 * attached to a window.
 */
package unnamed;

import android.view.View;

public class ShowRunnable implements Runnable {
    public final DropDownPopup popup;

    public ShowRunnable(DropDownPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        View view = this.popup.anchorView;
        if (view != null && view.getWindowToken() != null) {
            this.popup.show();
        }
    }
}
