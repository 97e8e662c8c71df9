/*
 * Deletes the pending crash reports of both the Java and the native reporter when the user
 * declines to send them; CrashUtils also calls decline directly, without a dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

/**
 * "Don't send" of the crash report dialog: the pending crash reports are deleted.
 */
public class CrashDeclineListener implements DialogInterface.OnClickListener {
    public final CrashReporter crashReporter;
    public final Context context;

    public CrashDeclineListener(CrashReporter crashReporter, Context context) {
        this.crashReporter = crashReporter;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        decline();
    }

    public void decline() {
        // Only report files are removed; the crash counts are not reset.
        crashReporter.javaReporter.clearCrashFiles(context);
        crashReporter.nativeReporter.clearCrashFiles(context);
    }
}
