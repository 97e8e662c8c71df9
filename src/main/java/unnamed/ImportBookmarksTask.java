package unnamed;

import android.content.Context;
import android.util.Xml;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads bookmarks.xml (the file ExportBookmarksTask writes) into the bookmarks under the root
 * folder, then tells the start page that bookmarks changed.
 */
public class ImportBookmarksTask implements Runnable {
    public final StartPageBridge bridge;

    public ImportBookmarksTask(StartPageBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        Context context = bridge.mContext;
        File file = ExportBookmarksTask.bookmarksFile(context);
        BookmarkDatabase database = ImageStore.bookmarkDatabase;
        String message;
        if (database == null || !file.isFile()) {
            message = "No bookmarks to import at " + file.getPath();
        } else {
            try (InputStream in = new FileInputStream(file)) {
                XmlPullParser parser = Xml.newPullParser();
                // The encoding is given explicitly instead of being detected from the file.
                parser.setInput(in, "utf-8");
                // importBookmarks reads the children of the element the parser is in: the root
                // folder's children go under the root (parent 0).
                int event = parser.next();
                // Skips the prolog, comments and whitespace up to the first element. A file
                // without an element imports nothing but is still reported as imported.
                while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
                    event = parser.next();
                }
                if (event == XmlPullParser.START_TAG) {
                    BookmarkDatabase.importBookmarksInto(database, parser, 0);
                    BookmarkDatabase.resetFolderIdsOf(database);
                }
                message = "Bookmarks imported from " + file.getPath();
            } catch (Exception e) {
                message = "Bookmarks could not be imported: " + e.getMessage();
            }
            // Sent whether or not the import threw.
            ClientSession.get(context).eventBus.post(new BookmarksChangedEvent());
            for (StartPageBridge.StartPageListener listener : bridge.mListeners) {
                listener.onBookmarksChanged();
            }
        }
        // Toast needs a thread with a Looper, so run this on the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
