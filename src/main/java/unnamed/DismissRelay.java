/*
 * Forwards a popup window's dismiss callback to the PopupController it was built with.
 */
package unnamed;

import android.widget.PopupWindow;

public class DismissRelay implements PopupWindow.OnDismissListener {
    public final PopupController outer;

    public DismissRelay(PopupController headerAdapter) {
        this.outer = headerAdapter;
    }

    @Override
    public void onDismiss() {
        this.outer.onDismiss();
    }
}
