/*
 * Focus listener that records text whenever the view it is attached to gains focus. It passes the
 * input field's edit text and that view's current text to InputHistory.add.
 */
package unnamed;

import android.view.View;

public class TextFocusListener implements View.OnFocusChangeListener {
    public final InputField inputField;

    public TextFocusListener(InputField inputField) {
        this.inputField = inputField;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus records nothing, so history is added only when focus arrives.
        if (hasFocus) {
            InputHistory.add(InputField.getEditText(this.inputField), InputField.getEditText(this.inputField).getText());
        }
    }
}
