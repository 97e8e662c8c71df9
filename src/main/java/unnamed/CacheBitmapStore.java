package unnamed;

import rx.Completable;
import rx.Observable;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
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
        ImageDecodeCallback veryCallback = new ImageDecodeCallback(this, url, id);
        return Observable.create(veryCallback).subscribeOn(MainScheduler.getIoScheduler());
    }

    /**
     * The clearing work runs on the IO scheduler, and the caller does not wait for it.
     */
    public void clearCache() {
        Completable.fromAction(new ClearCacheTask(this)).subscribeOn(MainScheduler.getIoScheduler()).subscribe();
    }
}
