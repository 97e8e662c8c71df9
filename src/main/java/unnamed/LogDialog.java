/*
 * Builds a dialog whose selectable, scrollable text is a one-time snapshot of this process's log,
 * read with the logcat tool when the dialog is constructed; the text does not refresh afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The hidden log page (fenvoro://local/log): shows this process's recent log lines, newest last.
 */
public class LogDialog extends Dialog {
    public static final int MAX_LINES = 500;

    public final TextView textView;

    public LogDialog(Context context) {
        super(context);
        setTitle("Log");
        textView = new TextView(context);
        textView.setTextIsSelectable(true);
        // The log is read on the constructing thread, so building the dialog waits until logcat
        // has finished writing its output.
        textView.setText(readLog());
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    /** The last MAX_LINES log lines of this process, or the reason they could not be read. */
    public static String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the buffer and exits instead of following it, -t keeps only the most recent
            // MAX_LINES lines, and --pid limits the output to this process.
            java.lang.Process logcat = Runtime.getRuntime().exec(new String[] {
                    "logcat", "-d", "-t", String.valueOf(MAX_LINES), "--pid", String.valueOf(Process.myPid())});
            BufferedReader reader = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    log.append(line).append('\n');
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return "Log not available: " + e.getMessage();
        }
        return log.toString();
    }
}
