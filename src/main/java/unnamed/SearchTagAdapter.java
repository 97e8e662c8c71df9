package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import java.util.ArrayList;

/**
 * The search tags of a result page: the other engines the keyword can be searched with, at most
 * maxCount of them. iconSetToken is the id of the engine of the page shown, which is left out.
 */
public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagViewHolder> {
    public final int maxCount;
    public final View.OnClickListener clickListener;
    public final ArrayList<SearchEngineManager.SearchEngine> list = new ArrayList<>();
    /**
     * Compared ignoring case. When it is null, no engine is left out.
     */
    public String iconSetToken;

    public SearchTagAdapter(int maxCount, View.OnClickListener clickListener) {
        this.maxCount = maxCount;
        this.clickListener = clickListener;
    }

    /** The engines offered: the list without the current engine, cut to maxCount. */
    public final ArrayList<SearchEngineManager.SearchEngine> shownEngines() {
        ArrayList<SearchEngineManager.SearchEngine> shown = new ArrayList<>();
        for (SearchEngineManager.SearchEngine engine : list) {
            // Only kept engines count, so with maxCount 3 and the current engine first, three
            // others still show; 0 or less shows none.
            if (shown.size() >= maxCount) {
                break;
            }
            // An engine without an id is always shown.
            if (engine.id == null || !engine.id.equalsIgnoreCase(iconSetToken)) {
                shown.add(engine);
            }
        }
        return shown;
    }

    @Override
    public int getItemCount() {
        // Rebuilt on every call, so changes to list or iconSetToken show after a
        // notifyDataSetChanged.
        return shownEngines().size();
    }

    @Override
    public SearchTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        view.setOnClickListener(clickListener);
        return new SearchTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchTagViewHolder holder, int position) {
        SearchEngineManager.SearchEngine engine = shownEngines().get(position);
        // The tag carries the engine to the click listener set in onCreateViewHolder.
        holder.itemView.setTag(engine);
        holder.imageView.setContentDescription(engine.name);
        ((TextView) holder.itemView.findViewById(R.id.searchTagTextView)).setText(engine.name);
    }
}
