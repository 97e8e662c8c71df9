/*
 * Runnable that asks the InputMethodManager to show the soft keyboard for the find-in-page keyword
 * field; flags 0 make a plain request, neither implicit nor forced.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.view.FindInPageView;

public class FindInPageShowKeyboard implements Runnable {
    public final FindInPageView findInPageView;

    public FindInPageShowKeyboard(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) findInPageView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(findInPageView.keywordEdit, 0);
    }
}
