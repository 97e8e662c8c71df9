package unnamed;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes all bookmarks (BookmarkDatabase.exportBookmarks) to bookmarks.xml in the app's external
 * files folder (its files folder when there is none) and tells the user where.
 */
public class ExportBookmarksTask implements Runnable {
    public static final String FILE_NAME = "bookmarks.xml";
    public final StartPageBridge bridge;

    public ExportBookmarksTask(StartPageBridge bridge) {
        this.bridge = bridge;
    }

    /** The file bookmarks are exported to and imported from. */
    public static File bookmarksFile(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, so the files folder
        // is used instead.
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), FILE_NAME);
    }

    @Override
    public void run() {
        Context context = bridge.mContext;
        // Both a missing database and a null export lead to the failure message, and nothing is
        // written.
        String xml = ImageStore.bookmarkDatabase == null ? null : ImageStore.bookmarkDatabase.exportBookmarks();
        File file = bookmarksFile(context);
        String message;
        if (xml == null) {
            message = "Bookmarks could not be exported";
        } else {
            // Replaces any earlier export; try-with-resources closes the file even when the write
            // fails.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                message = "Bookmarks exported to " + file.getPath();
            } catch (IOException e) {
                message = "Bookmarks could not be exported: " + e.getMessage();
            }
        }
        // Toast needs a thread with a Looper, so run is meant for the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
