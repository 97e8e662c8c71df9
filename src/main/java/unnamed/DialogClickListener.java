/*
 * Handles the confirm button of a two-field dialog. It reads the title and second field, builds
 * the message with CrashReporter.defaultIfEmpty, and sends a report through that reporter using
 * the captured context.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

public class DialogClickListener implements DialogInterface.OnClickListener {
    public final CrashReporter outer;
    public final EditText titleInput;
    public final EditText urlInput;
    public final Context context;

    public DialogClickListener(CrashReporter crashReporter, EditText titleInput, EditText urlInput,
            Context activity) {
        outer = crashReporter;
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        context = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String title = titleInput.getText().toString();
        // The second field's text goes first and the title second, so defaultIfEmpty can fall back
        // to the title when the second field is blank.
        String message = outer.defaultIfEmpty(urlInput.getText().toString(), title);
        // The report is sent with false as its second argument.
        outer.report(context, false, message, title);
    }
}
