/*
 * Popup dismiss listener that removes the anchor view from the view delegate when the popup
 * closes, so the anchor does not remain attached after the menu is gone.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.fenvoro.lemonade.PuffinPage;

import org.chromium.ui.base.ViewAndroidDelegate;

public class ContextMenuDismissListener implements PopupWindow.OnDismissListener {
    public final ViewAndroidDelegate viewDelegate;
    public final View anchorView;

    public ContextMenuDismissListener(PuffinPage page, ViewAndroidDelegate viewDelegate, View anchorView) {
        this.viewDelegate = viewDelegate;
        this.anchorView = anchorView;
    }

    @Override
    public void onDismiss() {
        // Removes the same view object passed in at construction; the page argument is not stored.
        viewDelegate.removeView(anchorView);
    }
}
