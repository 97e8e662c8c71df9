package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenvoro.app.view.FindInPageView;

/**
 * Watches the find bar's keyword while the bar is shown: a changed keyword starts a new search,
 * so the old match count is hidden until the page reports the new one.
 */
public class KeywordTextWatcher implements TextWatcher {
    public final FindInPageView findInPageView;

    public KeywordTextWatcher(FindInPageView findInPageView) {
        this.findInPageView = findInPageView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, even one restoring the earlier text, resets the search state.
        findInPageView.newSearch = true;
        // Zero until the page reports matches for the new keyword.
        findInPageView.matchCount = 0;
        findInPageView.currentMatch = 0;
        // GONE rather than INVISIBLE, so the hidden count leaves no space in the bar.
        findInPageView.matchesText.setVisibility(View.GONE);
    }
}
