/*
 * Decodes a cached image for an RxJava Observable: on subscribe it reads baseName.jpg from the
 * cache directory, or baseName.png when no such JPEG file exists, decodes it downsampled by
 * sampleSize, then emits the bitmap and completes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class ImageDecodeCallback implements Observable.OnSubscribe<Bitmap> {
    public final CacheBitmapStore imageCache;
    public final String baseName;
    public final int sampleSize;

    public ImageDecodeCallback(CacheBitmapStore imageCache, String baseName, int sampleSize) {
        this.imageCache = imageCache;
        this.baseName = baseName;
        this.sampleSize = sampleSize;
    }

    @Override
    public void call(Subscriber<? super Bitmap> result) {
        Bitmap b;
        Subscriber<? super Bitmap> result2 = result;
        // The read lock covers only the file lookup and decode; the unlock in finally runs even if
        // decoding throws, and emission happens after it.
        CacheBitmapStore.getLock(this.imageCache).readLock().lock();
        try {
            File jpgFile = new File(this.imageCache.cacheDir, this.baseName + ".jpg");
            // Fall back to the PNG variant when no JPEG is cached
            File file = !jpgFile.isFile() ? new File(this.imageCache.cacheDir, this.baseName + ".png") : jpgFile;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Example: 2 decodes at half width and height; values below 1 act as 1.
            opts.inSampleSize = this.sampleSize;
            b = BitmapFactory.decodeFile(file.toString(), opts);
        } finally {
            CacheBitmapStore.getLock(this.imageCache).readLock().unlock();
        }
        // decodeFile returns null when the file is missing or cannot be decoded, and that null is
        // emitted as the result.
        result2.onNext(b);
        result2.onCompleted();
    }
}
