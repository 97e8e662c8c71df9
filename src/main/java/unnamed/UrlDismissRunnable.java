package unnamed;

import com.fenvoro.app.view.UrlEditText;

/**
 * Runs after the address bar's drop-down closed: while the field still has focus and a window,
 * the drop-down is shown again, so the suggestions stay visible until the bar is closed.
 */
public class UrlDismissRunnable implements Runnable {
    public final UrlDismissListener listener;

    public UrlDismissRunnable(UrlDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UrlEditText editText = listener.editText;
        // Each check avoids a popup that cannot show: a destroyed field, lost focus, no window
        // token to attach to, or nothing to list.
        if (!editText.mDestroyed && editText.hasFocus() && editText.getWindowToken() != null
                && editText.getAdapter() != null && editText.getAdapter().getCount() > 0) {
            editText.showDropDown();
        }
    }
}
