/*
 * Dialog click listener that, for any button, loads the stored URL in the page with the edit
 * text's contents. The text is read at click time, not when the listener is built.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

public class SubmitPageTextListener implements DialogInterface.OnClickListener {

    public final PuffinPage page;
    public final String url;
    public final EditText editText;

    public SubmitPageTextListener(PageTextDialog pageTextDialog, PuffinPage page, String url, EditText editText) {
        this.page = page;
        this.url = url;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.loadContent(url, true, editText.getText().toString());
    }
}
