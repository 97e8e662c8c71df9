/*
 * When run, gives a null cursor to the search view's suggestions adapter, but only if that adapter
 * is a SuggestionsAdapter. Any other adapter is left untouched.
 */
package unnamed;

import android.support.v7.widget.SearchView;

public class SuggestionsClearer implements Runnable {

	public final SearchView searchView;

	public SuggestionsClearer(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void run() {
		if (searchView.mSuggestionsAdapter != null
				&& searchView.mSuggestionsAdapter instanceof SuggestionsAdapter) {
			searchView.mSuggestionsAdapter.changeCursor(null);
		}
	}
}
