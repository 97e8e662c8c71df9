package unnamed;

import android.view.View;

public class ShowRunnable implements Runnable {
    public final DropDownPopup this$0;

    public ShowRunnable(DropDownPopup popup) {
        this.this$0 = popup;
    }

    @Override
    public void run() {
        View view = this.this$0.anchorView;
        // Showing before the anchor is attached to a window would have no token to attach to, so
        // the run is skipped.
        if (view != null && view.getWindowToken() != null) {
            this.this$0.show();
        }
    }
}
