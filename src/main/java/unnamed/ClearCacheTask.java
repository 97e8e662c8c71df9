/*
 * Empties a CacheBitmapStore's cache directory as an Rx action, deleting only regular files while
 * the store's write lock is held, so code using the same lock waits until it is done.
 */
package unnamed;

import java.io.File;

import rx.functions.Action0;

/**
 * Deletes every image file of a {@link CacheBitmapStore} under its write lock; the directory stays.
 */
public class ClearCacheTask implements Action0 {
    public final CacheBitmapStore store;

    public ClearCacheTask(CacheBitmapStore store) {
        this.store = store;
    }

    @Override
    public void call() {
        CacheBitmapStore.getLock(store).writeLock().lock();
        try {
            // listFiles gives null when the directory is missing or cannot be read; nothing is
            // deleted then.
            File[] files = store.cacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
        } finally {
            CacheBitmapStore.getLock(store).writeLock().unlock();
        }
    }
}
