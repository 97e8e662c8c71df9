/*
 * Reports whether a view is the active target of the soft keyboard. Normally it asks the system
 * InputMethodManager; on TV it returns the activeFallback flag instead, which stays false unless
 * something sets it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.lemonade.LemonUtilities;

public class InputMethodHelper {
    public boolean activeFallback = false;
    public final Context mContext;

    public InputMethodHelper(Context context) {
        this.mContext = context;
    }

    public boolean isActive(View view) {
        if (LemonUtilities.isTv()) {
            return this.activeFallback;
        }
        return getInputMethodManager().isActive(view);
    }

    /**
     * The service is looked up on every call rather than cached.
     */
    public final InputMethodManager getInputMethodManager() {
        return (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
