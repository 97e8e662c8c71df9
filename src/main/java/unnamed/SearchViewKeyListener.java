/*
 * Routes key events from a SearchView's text field: with no searchable set it declines, with a
 * suggestion selected in the open popup it defers to the suggestion handler, otherwise a plain
 * Enter on non-empty text launches the query.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;

public class SearchViewKeyListener implements View.OnKeyListener {
        public final SearchView searchView;

        public SearchViewKeyListener(SearchView view) {
            searchView = view;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (searchView.mSearchable == null) {
                return false;
            }
            if (searchView.mSearchSrcTextView.isPopupShowing() && searchView.mSearchSrcTextView.getListSelection() != -1) {
                return searchView.onSuggestionsKey(view, i, keyEvent);
            }
            // Acting only on ACTION_UP without modifiers means one search per Enter press, not one
            // on both down and up.
            if (!searchView.mSearchSrcTextView.isEmpty() && keyEvent.hasNoModifiers() && keyEvent.getAction() == KeyEvent.ACTION_UP && i == KeyEvent.KEYCODE_ENTER) {
                view.cancelLongPress();
                searchView.launchQuerySearch(0, null, searchView.mSearchSrcTextView.getText().toString());
                return true;
            }
            return false;
        }
    }
