package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.functions.Action0;

/**
 * Writes one image of a {@link CacheBitmapStore} to disk under the store's write lock: a new icon as
 * PNG (it keeps transparency), anything else (page screenshots) as JPEG. The other format's file of
 * the same key is removed, so a read finds the latest image.
 */
public class ImageCallback implements Action0 {
    public final CacheBitmapStore store;
    public final String url;
    public final boolean newIcon;
    public final Bitmap icon;

    public ImageCallback(CacheBitmapStore store, String url, boolean newIcon, Bitmap icon) {
        this.store = store;
        this.url = url;
        this.newIcon = newIcon;
        this.icon = icon;
    }

    @Override
    public void call() {
        // Both file names come from the same key, which is why writing one format removes the
        // other.
        String baseName = CacheBitmapStore.fileName(url);
        File png = new File(store.cacheDir, baseName + ".png");
        File jpg = new File(store.cacheDir, baseName + ".jpg");
        File target = newIcon ? png : jpg;
        // The write lock keeps holders of the store's read lock out while the file is written and
        // the old one removed.
        CacheBitmapStore.getLock(store).writeLock().lock();
        try {
            // The directory may have been removed since the store was made (a cleared cache).
            store.cacheDir.mkdirs();
            FileOutputStream out = new FileOutputStream(target);
            try {
                if (newIcon) {
                    // PNG is lossless and ignores the quality; the JPEG is written at 80.
                    icon.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    icon.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            } finally {
                // Closed in finally, so the file descriptor is released even when compress throws.
                out.close();
            }
            (newIcon ? jpg : png).delete();
        } catch (IOException e) {
            // Reported to the subscriber as the write's error.
            throw new RuntimeException(e);
        } finally {
            CacheBitmapStore.getLock(store).writeLock().unlock();
        }
    }
}
