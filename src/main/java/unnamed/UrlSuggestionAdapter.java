/*
 * Adapts keyword suggestions to the address bar's drop-down. Its filter ignores the typed
 * constraint and fetches the provider's keyword list. publishResults swaps that list in and
 * refreshes the rows, and getView only sets each row's text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the empty address bar: one row per suggested keyword. Item ids are the row
 * positions (below 10), which is how the click listener tells keywords from history rows.
 */
public class UrlSuggestionAdapter extends BaseAdapter implements Filterable {
    public final Context context;
    public final UrlSuggestionProvider provider;
    /**
     * Starts empty, so the drop-down has no rows until a filter pass publishes results.
     */
    public List<String> keywords = new ArrayList<>();

    public UrlSuggestionAdapter(Context context, UrlSuggestionProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public String getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated without being attached to
        // parent, as adapter rows must be.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.search_suggestion_keyword_textview, parent, false));
        view.setText(getItem(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this off the UI thread, so the provider is queried there; the
                // constraint is unused, so every pass returns the same keywords.
                FilterResults results = new FilterResults();
                List<String> list = provider.getKeywords();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                // A null result becomes an empty list, so getCount never reads null.
                keywords = results.values == null ? new ArrayList<String>() : (List<String>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing a row puts the keyword itself into the field.
                return (String) resultValue;
            }
        };
    }
}
