package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Keeps the tabs' thumbnails: normal tabs as PNG files under the files dir ("thumbnails/<tabId>.png"),
 * incognito tabs in memory only, so nothing of theirs reaches the disk.
 */
public class TabSessionStore {
    public static TabSessionStore instance;

    public final Map<Integer, Bitmap> incognitoThumbnails = new HashMap<>();

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized TabSessionStore get() {
        if (instance == null) {
            instance = new TabSessionStore();
        }
        return instance;
    }

    public File getDirectory() {
        Context context = LemonUtilities.applicationContext;
        // Null before the application context is set. Then no thumbnail file is read, written or
        // deleted.
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), "thumbnails");
    }

    public File getFile(int tabId) {
        File dir = getDirectory();
        return dir == null ? null : new File(dir, tabId + ".png");
    }

    /**
     * Emits the stored thumbnail of the tab, or null when there is none. The level names the size
     * asked for; one size is stored, which serves every level.
     */
    public Observable<Bitmap> loadThumbnail(final int tabId, final boolean incognito, int level) {
        // fromCallable defers the lookup and the decode until subscription, so they run on the
        // subscriber's scheduler.
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                if (incognito) {
                    // The map is only touched under its own lock, because loads and saves can run
                    // on different threads.
                    synchronized (incognitoThumbnails) {
                        return incognitoThumbnails.get(tabId);
                    }
                }
                File file = getFile(tabId);
                if (file == null || !file.exists()) {
                    return null;
                }
                // decodeFile gives null for an unreadable file, and null is then emitted.
                return BitmapFactory.decodeFile(file.getPath());
            }
        });
    }

    public void saveScreenshot(int tabId, boolean incognito, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (incognito) {
            synchronized (incognitoThumbnails) {
                incognitoThumbnails.put(tabId, bitmap);
            }
            return;
        }
        File file = getFile(tabId);
        if (file == null) {
            return;
        }
        // The mkdirs result is not checked. If the directory is missing, opening the stream throws
        // and is handled below.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A partly written file is deleted so a later load does not decode a broken thumbnail.
            file.delete();
        } finally {
            LemonUtilities.closeQuietly(out);
        }
    }

    /**
     * Forgets a closed tab's thumbnail.
     */
    public void removeTab(int tabId, boolean incognito) {
        // The memory entry is dropped whatever the flag says, so it is removed even if the tab was
        // saved under the other mode.
        synchronized (incognitoThumbnails) {
            incognitoThumbnails.remove(tabId);
        }
        if (!incognito) {
            File file = getFile(tabId);
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Drops every stored thumbnail (clearing the cache).
     */
    public void clear() {
        synchronized (incognitoThumbnails) {
            incognitoThumbnails.clear();
        }
        File dir = getDirectory();
        // listFiles gives null when the directory does not exist; then nothing is deleted.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
