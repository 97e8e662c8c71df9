/*
 * Manages crash reports stored as .stacktrace files in the app files directory, and sends user
 * feedback about them. The class itself is the filename filter, so every listing sees only report
 * files. A stored timestamp marks the last check: each check deletes reports older than that time.
 * Feedback goes out through one listener, which init creates and registers with the crash library.
 * Call init before sendUserFeedback.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;

public class CrashFileManager extends CrashCounter implements FilenameFilter {
    public FeedbackData userFeedback;
    public UserInputListener mListener;

    /**
     * Task that sends the feedback built by sendUserFeedback. It holds the context weakly, so the
     * task does not keep that context from being collected.
     */
    class UserInputListener extends TaskCallback {
        public WeakReference<Context> mContext;

        public UserInputListener() {
        }

        @Override
        public void doWork() {
            // Reads the feedback at run time, so it sends whatever sendUserFeedback stored most
            // recently.
            CrashUtils.handleUserInput(CrashUserInput.CrashManagerUserInputSend, CrashFileManager.getUserFeedback(CrashFileManager.this), null, this.mContext, false);
        }

        public void setContext(Context context) {
            this.mContext = new WeakReference<>(context);
        }
    }

    public static FeedbackData getUserFeedback(CrashFileManager crashFileManager) {
        return crashFileManager.userFeedback;
    }

    // Reports older than the previous check are deleted; returns whether any newer ones remain.
    public boolean hasPendingCrashes(Context context) {
        int i;
        int i2;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // On the first call this is 0, so no report is older than it and none is deleted.
        long j2 = defaultSharedPreferences.getLong("java_crash_file_time", 0);
        // The current time is stored before the scan. As a result, every report present now counts
        // as old on the next call and will be deleted then.
        defaultSharedPreferences.edit().putLong("java_crash_file_time", System.currentTimeMillis()).apply();
        // Passing this as the filter lists only names ending in .stacktrace. A null result, which
        // comes from an I/O error, counts as zero reports.
        File[] listFiles = context.getFilesDir().listFiles(this);
        if (listFiles == null) {
            i = 0;
        } else {
            i = listFiles.length;
        }
        for (i2 = 0; listFiles != null && i2 < listFiles.length; i2++) {
            if (listFiles[i2].lastModified() < j2) {
                deleteReport(context, listFiles[i2]);
                i--;
            }
        }
        if (i > 0) {
            return true;
        }
        return false;
    }

    @Override
    public String getPrefKey() {
        return "java_crash_count";
    }

    @Override
    public boolean accept(File file, String str) {
        return str.endsWith(".stacktrace");
    }

    /**
     * str becomes the user info and str2 the description, prefixed with "User Feedback: ". This
     * needs init to have run first, because mListener is created there.
     */
    public void sendUserFeedback(Context context, String str, String str2) {
        this.userFeedback = new FeedbackData();
        this.userFeedback.userInfo = str;
        this.userFeedback.description = LogUtil.concat("User Feedback: ", str2);
        this.mListener.setContext(context);
        CrashUtils.submitUserInput(context, this.mListener);
    }

    /**
     * Creates the single listener and registers it with the app key from config; sendUserFeedback
     * reuses this listener.
     */
    public void init(Context context) {
        this.mListener = new UserInputListener();
        CrashUtils.register(context, CrashConfig.getAppKey(context), this.mListener);
    }

    public void deleteAllReports(Context context) {
        File[] listFiles = context.getFilesDir().listFiles(this);
        for (int i = 0; i < listFiles.length; i++) {
            deleteReport(context, listFiles[i]);
        }
    }

    /**
     * Companion files share the base name. For example, a.stacktrace has a.user and a.description
     * beside it; both are removed through the context before the report itself.
     */
    public final void deleteReport(Context context, File file) {
        context.deleteFile(file.getName().replace(".stacktrace", ".user"));
        context.deleteFile(file.getName().replace(".stacktrace", ".description"));
        file.delete();
    }
}
