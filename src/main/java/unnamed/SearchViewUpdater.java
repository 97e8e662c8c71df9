/*
 * Wraps a SearchView so that its ci method can be invoked later as a Runnable.
 */
package unnamed;

import android.support.v7.widget.SearchView;

public class SearchViewUpdater implements Runnable {

    public final SearchView searchView;

    public SearchViewUpdater(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void run() {
        searchView.ci();
    }
}
