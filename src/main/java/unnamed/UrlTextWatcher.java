/*
 * Watches the address bar's text and, after each edit, picks the drop-down adapter by whether the
 * field is empty; only the after-change hook does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvoro.app.view.UrlEditText;

/**
 * Switches the address bar's drop-down: typed text shows history, bookmark and search
 * suggestions, empty text shows the keyword suggestions.
 */
public class UrlTextWatcher implements TextWatcher {
    public final UrlEditText editText;

    public UrlTextWatcher(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            // The adapter is set only when it differs, so a keystroke does not replace an adapter
            // that is already in place.
            if (editText.getAdapter() != editText.historyAdapter) {
                editText.setAdapter(editText.historyAdapter);
            }
        } else if (editText.getAdapter() != editText.suggestionAdapter) {
            editText.setAdapter(editText.suggestionAdapter);
        }
    }
}
