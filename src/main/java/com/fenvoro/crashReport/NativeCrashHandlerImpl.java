/*
 * Finds native crash dumps (.dmp files) in the app's files directory, queues recent ones in
 * crashFiles, and uploads one dump per uploadCrashReport call as a multipart POST with an optional
 * .crash description and a generated metadata file. collectCrashFiles reads and then resets a
 * stored timestamp, sorts dumps newest first through compare, and deletes older ones or any beyond
 * the 100-entry cap. The request body is assembled by writeFormField and writeFilePart.
 * deleteCrashFile removes a dump together with its same-named .crash file, both when a dump is
 * discarded and after a 2xx upload response.
 */
package com.fenvoro.crashReport;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.UUID;

import unnamed.AppInfo;
import unnamed.CrashHandler;
import unnamed.CrashOptions;
import unnamed.CrashReportThread;
import unnamed.HttpUtil;

/**
 * Native crash handler implementation
 *
 */

public class NativeCrashHandlerImpl extends CrashHandler implements FilenameFilter, Comparator<File> {

    public static final String LOGTAG = NativeCrashHandlerImpl.class.getName();

    /**
     * collectCrashFiles stops adding once this holds 100 entries; clearCrashFiles empties it.
     */
    public LinkedList<File> crashFiles = new LinkedList<File>();

    private native void ibp(String path);

    @Override
    public String getCountKey() {
        return "native_crash_count";
    }

    /**
     * Returns true when anything is queued. The stored time is read before being overwritten, so a
     * dump counts as new only if modified at or after the previous call; on the first call the
     * default 0 admits every dump. Sorting newest first makes the cap keep the newest: with 120
     * new dumps, the oldest 20 are deleted along with their .crash files.
     */
    public boolean collectCrashFiles(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long lastTime = preferences.getLong("native_crash_file_time", 0);
        preferences.edit().putLong("native_crash_file_time", System.currentTimeMillis()).apply();

        File[] files = listDumpFiles(context);
        Arrays.sort(files, 0, files.length, NativeCrashHandlerImpl.this);

        for (int i = 0; i < files.length; i++) {
            if (files[i].lastModified() >= lastTime && crashFiles.size() < 100) {
                crashFiles.add(files[i]);
            } else {
                deleteCrashFile(context, files[i]);
            }
        }

        return crashFiles.size() > 0;
    }

    /**
     * Starts from an empty array, so with no files directory the caller gets zero entries. mkdir
     * creates a missing directory, and exists covers one that was already there, when mkdir
     * returns false.
     */
    public final File[] listDumpFiles(Context context) {
        File[] files = new File[0];

        if (context.getFilesDir() != null) {
            File dir = new File(context.getFilesDir() + "/");
            if (dir.mkdir() || dir.exists()) {
                files = dir.listFiles(NativeCrashHandlerImpl.this);
            }
        }

        return files;
    }

    /**
     * Keeps .crash and .faketrace files in the same directory out of every listing.
     */
    @Override
    public boolean accept(File file, String name) {
        return name.endsWith(".dmp");
    }

    public void reportNative(String minidumpFilePath) {
        ibp(minidumpFilePath);
    }

    /**
     * Newest first: file1 at 2000 ms and file2 at 1000 ms give diff -1000, so -1 and file1 sorts
     * ahead. Reducing to -1, 0 or 1 avoids casting the long difference to int.
     */
    @Override
    public int compare(File file1, File file2) {
        long diff = file2.lastModified() - file1.lastModified();
        return (diff < 0) ? -1 : ((diff == 0) ? 0 : 1);
    }

    /**
     * Runs the upload on a separate CrashReportThread, so the caller is not blocked by
     * network I/O.
     */
    public void sendCrashReportAsync(Context context, String HOCKEY_APP_ID, String oldUserFeedback) {
        CrashReportThread sender = new CrashReportThread(this, "SendCrashReport", context, HOCKEY_APP_ID, oldUserFeedback);
        sender.start();
    }

    /**
     * Deletes every dump on disk and its .crash companion, whatever its age.
     */
    public void clearCrashFiles(Context context) {
        crashFiles.clear();

        File[] files = listDumpFiles(context);
        for (int i = 0; i < files.length; i++) {
            deleteCrashFile(context, files[i]);
        }
    }

    /**
     * Writes package, version, OS, device and date lines under a random UUID name and returns only
     * the bare file name; any exception returns null instead.
     */
    public static String writeFakeTrace(Context context) {
        AppInfo.init(context);
        Date now = new Date();

        try {
            String faketraceName = UUID.randomUUID().toString() + ".faketrace";
            String filepath = context.getFilesDir() + "/" + faketraceName;

            //write output stream
            BufferedWriter writer = new BufferedWriter(new FileWriter(filepath));
            writer.write("Package: " + AppInfo.packageName + "\n");
            writer.write("Version Code: " + AppInfo.versionCode + "\n");
            writer.write("Version Name: " + AppInfo.versionName + "\n");
            writer.write("Android: " + AppInfo.androidVersion + "\n");
            writer.write("Manufacturer: " + AppInfo.manufacturer + "\n");
            writer.write("Model: " + AppInfo.model + "\n");
            writer.write("Date: " + now + "\n");
            writer.write("\n");
            writer.write("MinidumpContainer");

            writer.flush();
            writer.close();
            return faketraceName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * abc.dmp maps to abc.crash; Context.deleteFile takes a bare name inside the app's private
     * files directory, the same place listDumpFiles scans.
     */
    public final void deleteCrashFile(Context context, File minidumpFile) {
        minidumpFile.delete();

        String crashFilePath = minidumpFile.getName().replace(".dmp", ".crash");
        context.deleteFile(crashFilePath);
    }

    /**
     * Part order is userID, contact, an optional description, attachment0 (the dump), then log (a
     * fresh metadata file), closed by the final delimiter.
     */
    public final void uploadCrashReport(Context context, String HOCKEY_APP_ID, File minidumpFile, String contact, String userFeedback) {
        try {
            URL url = new URL(CrashOptions.uploadAddress + HOCKEY_APP_ID + "/crashes/upload");

            HttpURLConnection connection = HttpUtil.open(url);
            connection.setRequestMethod("POST");
            // Locale.ENGLISH keeps the two 8-digit uppercase hex values in ASCII digits whatever
            // the device locale.
            String boundary = String.format(
                    Locale.ENGLISH,
                    "---------------------------%08X%08X",
                    (int) (Math.random() * Integer.MAX_VALUE),
                    (int) (Math.random() * Integer.MAX_VALUE));
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setRequestProperty("Accept", "*/*");

            OutputStream outputStream = connection.getOutputStream();
            writeFormField(outputStream, boundary, "userID", LemonUtilities.getDeviceId());
            writeFormField(outputStream, boundary, "contact", contact);

            String crashFilePath = context.getFilesDir() + "/" + minidumpFile.getName().replace(".dmp", ".crash");
            File crashFile = new File(crashFilePath);
            // With feedback, the .crash file is rewritten or created so it starts with a User
            // Feedback line followed by any earlier contents; the description part is sent if the
            // file exists or feedback was given.
            if (crashFile.exists() || (userFeedback != null && !userFeedback.isEmpty())) {
                if (userFeedback != null && !userFeedback.isEmpty()) {
                    StringBuilder crashInfo = new StringBuilder();
                    if (crashFile.exists()) {
                        BufferedReader br = new BufferedReader(new FileReader(crashFile));
                        try {
                            String line = br.readLine();
                            while (line != null) {
                                crashInfo.append(line);
                                crashInfo.append("\n");
                                line = br.readLine();
                            }
                        } catch (OutOfMemoryError e) {
                            crashInfo = new StringBuilder();     // crash info is too big to be shown
                            crashInfo.append("Skip crash info due to OOM1!");
                        }
                    }

                    BufferedWriter writer = new BufferedWriter(new FileWriter(crashFilePath));
                    writer.write("User Feedback: " + userFeedback + "\n\n");
                    if (!crashInfo.toString().isEmpty()) {
                        try {
                            writer.write(crashInfo.toString() + "\n");
                        } catch (OutOfMemoryError e) {
                            writer.write("Skip crash info due to OOM2!\n");
                        }
                    }
                    writer.flush();
                    writer.close();
                }

                // writeFilePart ends with no line break, so this CRLF, like the ones before later
                // parts and the closing delimiter, separates content from the next boundary line.
                outputStream.write("\r\n".getBytes());
                writeFilePart(outputStream, boundary, "description", crashFile);
            }

            outputStream.write("\r\n".getBytes());
            writeFilePart(outputStream, boundary, "attachment0", minidumpFile);

            outputStream.write("\r\n".getBytes());
            String faketraceName = writeFakeTrace(context);
            File fakeTraceFile = new File(context.getFilesDir(), faketraceName);
            writeFilePart(outputStream, boundary, "log", fakeTraceFile);
            fakeTraceFile.delete();

            String suffix = "\r\n--" + boundary + "--\r\n";
            outputStream.write(suffix.getBytes());
            outputStream.flush();
            outputStream.close();

            int responseCode = connection.getResponseCode();
            // Integer division accepts any 2xx code, e.g. 201 / 100 = 2; any other code leaves the
            // dump and its .crash file on disk.
            if (responseCode / 100 == 2) {
                deleteCrashFile(context, minidumpFile);
            }
        } catch (IOException e) {
            // upload failed; the dump file is kept
        }
    }

    /**
     * Emits a full text part ending in CRLF; getBytes() encodes with the platform default charset.
     */
    public static void writeFormField(OutputStream outputStream, String boundary, String name, String value) throws IOException {
        String postParams = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + value + "\r\n";

        outputStream.write(postParams.getBytes());
    }

    /**
     * Copies the file's bytes straight into the stream through a channel after an
     * application/octet-stream header. On OutOfMemoryError a marker text stands in for the
     * content, and the file channel is closed in every case.
     */
    public static void writeFilePart(OutputStream outputStream, String boundary, String field, File file) throws IOException {
        String mimeType = "application/octet-stream";
        String filename = file.getName();
        String fileHeader1 = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + field + "\"; filename=\""
                + filename + "\"\r\n"
                + "Content-Type: "+mimeType+"\r\n\r\n";
        byte[] data = fileHeader1.getBytes();
        outputStream.write(data);

        FileChannel fileChannel = null;

        try {
            fileChannel = new FileInputStream(file).getChannel();
            WritableByteChannel channel = Channels.newChannel(outputStream);
            fileChannel.transferTo(0, fileChannel.size(), channel);

        } catch (OutOfMemoryError e) {
            data = new String("Skip file content due to OOM3!").getBytes();
            outputStream.write(data);
        } finally {
            LemonUtilities.closeQuietly(fileChannel);
        }


    }
}
