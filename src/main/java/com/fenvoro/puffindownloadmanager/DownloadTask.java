package com.fenvoro.puffindownloadmanager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import unnamed.DownloadItem;

/**
 * Transfers one DownloadItem over HTTP into its destination file on a worker thread of
 * PuffinDownloadService. A download that already holds bytes asks the server for the rest with a
 * Range header (If-Range with the stored entity tag); a server that answers with the whole file
 * starts it over. The listener hears start, progress at most every progressInterval ms, and the
 * end: complete or failed. A stopped transfer ends without a callback: its item stays with the
 * service, which resumes it with a new task.
 */
public class DownloadTask implements Runnable {

    /** Callbacks of a transfer, called on the worker thread. */
    public interface Listener {
        void onDownloadStarted(DownloadItem item, long currentSize, long totalSize, String etag);

        void onDownloadProgress(DownloadItem item, long currentSize, long totalSize);

        void onDownloadComplete(DownloadItem item, long currentSize, long totalSize);

        void onDownloadFailed(DownloadItem item, long currentSize, long totalSize, Throwable t);
    }

    public final Context context;
    public final DownloadItem item;
    public final Listener listener;
    public final int progressInterval;

    public DownloadTask(Context context, DownloadItem item, Listener listener, int progressInterval) {
        this.context = context;
        this.item = item;
        this.listener = listener;
        this.progressInterval = progressInterval;
    }

    @Override
    public void run() {
        long current = 0;
        long total = item.size;
        HttpURLConnection connection = null;
        try {
            File file = new File(item.request.destinationUri.getPath());
            // The resume point is the stored start, but never past the bytes actually on disk, and
            // 0 when the file is missing. With start 5000 and 3000 bytes on disk, the request asks
            // from 3000.
            long offset = file.exists() ? Math.min(item.start, file.length()) : 0;
            connection = (HttpURLConnection) new URL(item.request.uri.toString()).openConnection();
            // A stalled connect or read throws and ends in onDownloadFailed.
            connection.setConnectTimeout(30_000);
            connection.setReadTimeout(30_000);
            // The item's headers go first so that the Range and If-Range set below replace any of
            // the same name.
            for (Map.Entry<String, String> header : item.request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
                if (item.etag != null) {
                    // If the entity changed, the server answers 200 with the whole file, and the
                    // transfer then starts over below.
                    connection.setRequestProperty("If-Range", item.etag);
                }
            }
            int code = connection.getResponseCode();
            boolean append;
            // A 206 counts only when a range was asked for. Any other 2xx is a whole body, so
            // writing restarts at 0.
            if (code == HttpURLConnection.HTTP_PARTIAL && offset > 0) {
                append = true;
            } else if (code >= 200 && code < 300) {
                append = false;
                offset = 0;
            } else {
                throw new IOException("HTTP " + code + " for " + item.request.uri);
            }
            long length = connection.getContentLengthLong();
            // Content-Length is only the remainder. Offset 3000 with length 7000 gives a total of
            // 10000, and an unknown length keeps the total at -1.
            total = length >= 0 ? offset + length : -1;
            current = offset;
            item.start = offset;
            item.size = total;
            // This replaces the stored tag, with null when the response has none, so the next
            // resume then sends no If-Range.
            item.etag = connection.getHeaderField("ETag");
            listener.onDownloadStarted(item, current, total, item.etag);

            File parent = file.getParentFile();
            // The directory must exist before FileOutputStream opens the file.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            long lastReport = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, append)) {
                // The rest is written from the offset asked for: bytes past it are dropped.
                out.getChannel().truncate(offset);
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after each read. A stop returns with no callback, and item.start
                    // holds the bytes written so a new task resumes there.
                    if (item.stopped) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    item.start = current;
                    long now = System.currentTimeMillis();
                    // A progressInterval of 0 reports after every chunk.
                    if (now - lastReport >= progressInterval) {
                        lastReport = now;
                        listener.onDownloadProgress(item, current, total);
                    }
                }
            }
            // With a known length, a body that ends short is a failure. With an unknown length,
            // end of stream is taken as complete.
            if (total >= 0 && current != total) {
                throw new IOException("connection closed at " + current + " of " + total + " bytes");
            }
            // The total is reported as current, so an unknown length completes with its real size.
            listener.onDownloadComplete(item, current, current);
        } catch (Throwable t) {
            listener.onDownloadFailed(item, current, total, t);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
