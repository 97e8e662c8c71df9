/*
 * Retry test for RxJava: true only while the attempt count is below 2 and the error is a
 * FileNotFoundException.
 */
package unnamed;

import rx.functions.Func2;

import java.io.FileNotFoundException;

public class FileNotFoundRetryPredicate implements Func2 {

    public FileNotFoundRetryPredicate(CacheBitmapStore store) {

    }

    @Override
    public Object call(Object integer, Object throwable) {
        return (int) integer < 2 && throwable instanceof FileNotFoundException;
    }
}
