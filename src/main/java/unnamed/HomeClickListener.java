/*
 * Turns a click on the toolbar's home area into a menu selection. A fixed item with id
 * android.R.id.home and the toolbar title is built once. Each click passes that item to the window
 * callback, but only when a callback is set and enabled.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class HomeClickListener implements View.OnClickListener {
    public final ToolbarWrapper wrapper;
    public final SimpleMenuItem homeItem;

    public HomeClickListener(ToolbarWrapper wrapper) {
        this.wrapper = wrapper;
        this.homeItem = new SimpleMenuItem(this.wrapper.mToolbar.getContext(), 0, android.R.id.home, 0, 0, this.wrapper.mTitle);
    }

    @Override
    public void onClick(View view) {
        ToolbarWrapper wrapper = this.wrapper;
        Window.Callback callback = wrapper.windowCallback;
        if (callback != null && wrapper.callbackEnabled) {
            callback.onMenuItemSelected(0, this.homeItem);
        }
    }
}
