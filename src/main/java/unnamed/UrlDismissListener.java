/*
 * When the URL field's suggestion dropdown closes, posts a UrlDismissRunnable to the field's
 * message queue instead of acting immediately.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import com.fenvoro.app.view.UrlEditText;

public class UrlDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final UrlEditText editText;

    public UrlDismissListener(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDismiss() {
        editText.post(new UrlDismissRunnable(this));
    }
}
