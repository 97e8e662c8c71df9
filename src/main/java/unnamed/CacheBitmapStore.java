package unnamed;

import rx.Completable;
import rx.Observable;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stores Bitmaps, provides async retrieval and async reads/writes to disk
 */
public class CacheBitmapStore {
    public static final String LOGTAG = "Rv";
    public final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    public final File cacheDir;

    public CacheBitmapStore(String cacheDirName) {
        cacheDir = new File(LemonUtilities.appContext.getCacheDir(), cacheDirName);

        // A plain file with this name is deleted and replaced by a directory; the results of
        // delete and mkdirs are not checked.
        if (!cacheDir.isDirectory()) {
            cacheDir.delete();
            cacheDir.mkdirs();
        }
    }

    /**
     * The write runs on the IO scheduler. Its errors go to FileNotFoundRetryPredicate, which is
     * handed this store.
     */
    public Completable put(final String url, final Bitmap icon, final boolean newIcon) {
        return Completable.fromAction(new ImageCallback(this, url, newIcon, icon))
                .subscribeOn(MainScheduler.getIoScheduler())
                .retry(new FileNotFoundRetryPredicate(this));
    }

    /**
     * Decoding runs on the IO scheduler once the result is subscribed to.
     */
    public Observable<Bitmap> get(final String url, final int id) {
        ImageDecodeCallback veryCallback = new ImageDecodeCallback(this, fileName(url), id);
        return Observable.create(veryCallback).subscribeOn(MainScheduler.getIoScheduler());
    }

    /**
     * The clearing work runs on the IO scheduler, and the caller does not wait for it.
     */
    public void clearCache() {
        Completable.fromAction(new ClearCacheTask(this)).subscribeOn(MainScheduler.getIoScheduler()).subscribe();
    }

    /** The lock that guards the cache files: readers share it, writers and deleters hold it alone. */
    public static ReentrantReadWriteLock getLock(CacheBitmapStore store) {
        return store.mLock;
    }

    /**
     * The file base name (without extension) under which the image for a key (a URL) is kept: the
     * key's MD5 in hex, so any URL gives one flat, valid file name.
     */
    public static String fileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(key.hashCode());
        }
    }
}
