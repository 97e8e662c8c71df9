/*
 * Completable source that deletes a cached thumbnail while holding the store's write lock, then
 * signals completion. The thumbnail is looked up as the base name plus ".jpg" and plus ".png" in
 * the store's cache directory.
 */
package unnamed;

import rx.Completable;
import rx.CompletableSubscriber;

import java.io.File;

public class ThumbnailDeleteCallback implements Completable.OnSubscribe {
  public final CacheBitmapStore outer;
  public final String fileBaseName;

  public ThumbnailDeleteCallback(CacheBitmapStore cacheBitmapStore, String fileBaseName) {
    outer = cacheBitmapStore;
    this.fileBaseName = fileBaseName;
  }

  @Override
  public void call(CompletableSubscriber o) {
    // Taking the write lock keeps out every other holder of this lock, readers and writers alike,
    // while files are removed.
    CacheBitmapStore.getLock(outer).writeLock().lock();
    try {
      File file = new File(outer.cacheDir, fileBaseName + ".jpg");
      // Only regular files are deleted, and a missing file is skipped.
      if (file.isFile()) {
        file.delete();
      }
      file = new File(outer.cacheDir, fileBaseName + ".png");
      if (file.isFile()) {
        file.delete();
      }
    } finally {
      CacheBitmapStore.getLock(outer).writeLock().unlock();
    }
    // Completion is signalled after the lock is released, so subscriber code does not run under
    // it; if deletion throws, the lock is still released but completion is not signalled.
    o.onCompleted();
  }
}
