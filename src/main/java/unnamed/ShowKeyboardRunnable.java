package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.view.FindInPageView;

/**
 * Opens the soft keyboard for the find bar's keyword field once the bar has been shown.
 */
public class ShowKeyboardRunnable implements Runnable {
    public final FindInPageView findInPageView;

    public ShowKeyboardRunnable(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) findInPageView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then no keyboard is requested.
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
            imm.showSoftInput(findInPageView.keywordEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
