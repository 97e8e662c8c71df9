/*
 * Callable that looks up a title for its input string through the bookmark database, passing 16 as
 * the second argument.
 */
package unnamed;

import java.util.concurrent.Callable;

public class LoadUrlTask implements Callable {
    public final String input;

    public LoadUrlTask(PageTabListener pageTabListener, final String input) {
        this.input = input;
    }

    @Override
    public Object call() {
        return ImageStore.bookmarkDatabase.getUrlTitle(input, 16);
    }
}
