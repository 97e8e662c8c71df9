/*
 * Builds a single-line text prompt answering a page's JavaScript prompt. The public constructor
 * creates the EditText and passes it to the private one, so the same field becomes both the
 * dialog's content and the one the OK listener reads.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's JavaScript prompt: OK answers the page's dialog dialogId with true and the text typed;
 * Cancel, Back or a touch outside answer false.
 */
public class PageTextDialog extends BaseAlertDialog {
    public final EditText editText;

    public PageTextDialog(Context context, PuffinPage page, String dialogId, String title, String message,
            String defaultValue, boolean suppressible) {
        // The EditText has to exist before super() runs, because super() takes it as content;
        // delegating through this(...) is how it is made first.
        this(context, new EditText(context), page, dialogId, title, message, defaultValue, suppressible);
    }

    private PageTextDialog(Context context, EditText editText, PuffinPage page, String dialogId, String title,
            String message, String defaultValue, boolean suppressible) {
        super(context, editText);
        this.editText = editText;
        editText.setSingleLine(true);
        editText.setText(defaultValue);
        setTitle(title).setMessage(message)
                .setPositiveButton(StringIds.alert_dialog_ok, new SubmitPageTextListener(this, page, dialogId, editText))
                .setNegativeButton(StringIds.alert_dialog_cancel, new SettingsPanel.CancelClick())
                .setOnCancelListener(new PageCancelListener(null, page, dialogId));
        // attachToPage is called only when the page marked the dialog suppressible.
        if (suppressible) {
            attachToPage(page);
        }
    }
}
