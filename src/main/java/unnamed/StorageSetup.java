/*
 * Whether or not the version-based cleanup runs, every call also deletes the external tmp
 * directory and makes sure a .nomedia file exists in the external files directory. Fonts are
 * removed from both that external directory and the private app directory.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.IOException;

public class StorageSetup {
    public static final String LOGTAG = "Al";

    // Clears cached certificates, fonts and crash reports when forced or after an upgrade.
    public static void cleanStorage(Context context, boolean force) {
        if (force || LemonUtilities.sPreviousVersion < LemonUtilities.getVersionCode()) {
            LemonUtilities.deleteRecursively(context.getDir("certificate", 0));
            LemonUtilities.deleteRecursively(new File(context.getExternalFilesDir(null), "fonts"));
            LemonUtilities.deleteRecursively(context.getDir("fonts", 0));
            CrashReporter instance = CrashReporter.SingletonHolder.INSTANCE;
            instance.javaReporter.clearReports(context, true);
            instance.nativeReporter.clearReports(context, true);
        }
        LemonUtilities.deleteRecursively(new File(context.getExternalFilesDir(null), "tmp"));
        try {
            // createNewFile leaves an existing file in place; an IOException is swallowed, so this
            // step never makes the call fail.
            new File(context.getExternalFilesDir(null), ".nomedia").createNewFile();
        } catch (IOException iOException) {
        }
    }
}
