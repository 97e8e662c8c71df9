/*
 * Editor-action listener that submits the SearchView's query whenever the text field reports an
 * editor action, whatever the action id or event.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.widget.TextView;

public class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchView.onSubmitQuery();
        // Returning true marks the action as handled, so the default handling for it does not run.
        return true;
    }

}
