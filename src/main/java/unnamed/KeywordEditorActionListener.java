/*
 * Maps the done, search and go keyboard actions of the find bar's keyword field to a forward
 * search.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fenvoro.app.view.FindInPageView;

/**
 * The find bar's keyword field: the IME's done/search/go action searches forwards.
 */
public class KeywordEditorActionListener implements TextView.OnEditorActionListener {
    public final FindInPageView findInPageView;

    public KeywordEditorActionListener(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO) {
            FindInPageView.search(findInPageView, true);
            // True marks the action handled, so the field's default behaviour does not run; any
            // other action id returns false and is left to the field.
            return true;
        }
        return false;
    }
}
