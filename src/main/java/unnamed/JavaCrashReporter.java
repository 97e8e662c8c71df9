/*
 * Saves each uncaught Java exception as a text report with device details and the stack trace in
 * the app's files directory, then hands the exception on to the previously installed handler. On a
 * later start collectCrashFiles queues reports written since its previous run and deletes older
 * ones; sendCrashReportAsync uploads the queued reports on a new thread, removing each the server
 * accepts, while clearCrashFiles deletes them all instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.crashReport.NativeCrashHandlerImpl;
import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;

/**
 * Java crash reports: an uncaught exception is written to "<uuid>.stacktrace" in the files
 * directory before the process dies; on the next start the reports can be sent or deleted.
 */
public class JavaCrashReporter extends CrashHandler implements FilenameFilter {

    /** Reports picked by collectCrashFiles, waiting for the user's answer. */
    public final LinkedList<File> crashFiles = new LinkedList<File>();

    /** Installs the handler that writes the stack trace, in front of the current default handler. */
    public void init(Context context) {
        final File dir = context.getFilesDir();
        // Captured before the replacement so the earlier handler still runs after the report is
        // written; without it the exception would stop here.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                writeStackTrace(dir, thread, throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /** Writes the report file; returns it, or null when writing fails. */
    public static File writeStackTrace(File dir, Thread thread, Throwable throwable) {
        // A random UUID gives each crash its own file, so reports from several crashes do not
        // overwrite one another.
        File file = new File(dir, UUID.randomUUID().toString() + ".stacktrace");
        // PrintWriter hides write errors, so only a failure of FileWriter to open the file reaches
        // the catch and yields null.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.write("Package: " + AppInfo.packageName + "\n");
            writer.write("Version: " + AppInfo.versionCode + "\n");
            writer.write("Android: " + AppInfo.androidVersion + "\n");
            writer.write("Manufacturer: " + AppInfo.manufacturer + "\n");
            writer.write("Model: " + AppInfo.model + "\n");
            writer.write("Thread: " + thread.getName() + "\n");
            writer.write("Date: " + new Date() + "\n\n");
            throwable.printStackTrace(writer);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String getCountKey() {
        return "java_crash_count";
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".stacktrace");
    }

    /** Queues reports written since the previous check and deletes older ones. */
    @Override
    public boolean collectCrashFiles(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Example: the previous check stored 1000; a report modified at 1500 is queued and one
        // from 900, already seen by that check, is deleted. With no stored time (0) every report
        // is queued.
        long lastTime = preferences.getLong("java_crash_file_time", 0);
        preferences.edit().putLong("java_crash_file_time", System.currentTimeMillis()).apply();
        crashFiles.clear();
        File[] files = context.getFilesDir().listFiles(this);
        if (files != null) {
            for (File file : files) {
                if (file.lastModified() >= lastTime) {
                    crashFiles.add(file);
                } else {
                    file.delete();
                }
            }
        }
        return !crashFiles.isEmpty();
    }

    @Override
    public void clearCrashFiles(Context context) {
        crashFiles.clear();
        File[] files = context.getFilesDir().listFiles(this);
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    @Override
    public void sendCrashReportAsync(final Context context, final String contact, final String userFeedback) {
        // The upload thread gets its own copy; the shared list is emptied at once so a later
        // collectCrashFiles can refill it while uploads run.
        final LinkedList<File> files = new LinkedList<File>(crashFiles);
        crashFiles.clear();
        // Network calls must leave the main thread; Android throws NetworkOnMainThreadException
        // for them there.
        new Thread("SendJavaCrashReport") {
            @Override
            public void run() {
                String appId = CrashOptions.getAppId(context);
                for (File file : files) {
                    // Files are sent one after another; a failed upload keeps its file and does
                    // not stop the rest.
                    uploadCrashReport(appId, file, contact, userFeedback);
                }
            }
        }.start();
    }

    /** Posts one report as multipart/form-data; the file is deleted on a 2xx reply. */
    public void uploadCrashReport(String appId, File file, String contact, String userFeedback) {
        try {
            HttpURLConnection connection = HttpUtil.open(new URL(CrashOptions.uploadAddress + appId + "/crashes/"));
            connection.setRequestMethod("POST");
            // Two random non-negative ints printed as eight hex digits each follow the dashes,
            // making a boundary unlikely to occur inside the report text.
            String boundary = String.format(Locale.ENGLISH, "---------------------------%08X%08X",
                    (int) (Math.random() * Integer.MAX_VALUE), (int) (Math.random() * Integer.MAX_VALUE));
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            // Parts go in order: device id, contact, feedback, then the report file under the
            // field name raw; a null contact or feedback is sent empty.
            NativeCrashHandlerImpl.writeFormField(out, boundary, "userID", LemonUtilities.getDeviceId());
            NativeCrashHandlerImpl.writeFormField(out, boundary, "contact", contact == null ? "" : contact);
            NativeCrashHandlerImpl.writeFormField(out, boundary, "description", userFeedback == null ? "" : userFeedback);
            NativeCrashHandlerImpl.writeFilePart(out, boundary, "raw", file);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes());
            out.close();
            // getResponseCode sends the finished body and waits for the reply; integer division
            // maps 200 to 299 to 2, and other codes leave the file in place.
            if (connection.getResponseCode() / 100 == 2) {
                file.delete();
            }
        } catch (IOException e) {
            // upload failed; the report is kept for a later start
        }
    }
}
