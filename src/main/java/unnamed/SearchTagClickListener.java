package unnamed;

import android.view.View;

import com.fenvoro.app.view.searchTag.SearchTagView;

/**
 * Click on a search tag: the item's tag names the engine to search the current keyword with.
 */
public class SearchTagClickListener implements View.OnClickListener {
    public final SearchTagView searchTagView;

    public SearchTagClickListener(SearchTagView searchTagView) {
        this.searchTagView = searchTagView;
    }

    @Override
    public void onClick(View view) {
        Object engine = view.getTag();
        // Views carrying no engine in their tag are ignored.
        if (engine instanceof SearchEngineManager.SearchEngine) {
            searchTagView.openSearchTag((SearchEngineManager.SearchEngine) engine);
        }
    }
}
