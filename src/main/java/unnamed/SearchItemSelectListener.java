/*
 * Passes an item selection on an adapter view to the SearchView as its position, ignoring the view
 * and row id. Clearing the selection does nothing.
 */
package unnamed;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;

public class SearchItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final SearchView searchView;

    public SearchItemSelectListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.searchView.onItemSelected(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
