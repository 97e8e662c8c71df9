/*
 * Binds the tabs of a weakly held tab manager to the cells of the all-tabs grid by position,
 * reading the manager afresh on each call. Each new holder gets the shared click listener, the
 * manager reference and the grid's current span count. Binding stores the tab in the holder, then
 * fills in its title and thumbnail and marks the active position with the activated state and a
 * frame colour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.alltabs.TabGalleryViewHolder;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * Adapter of the all-tabs grid: one cell per tab of the manager, showing the tab's thumbnail and
 * title; the active tab's cell is marked activated.
 */
public class TabGalleryAdapter extends RecyclerView.Adapter<TabGalleryViewHolder> {
    public final View.OnClickListener itemClickListener;
    public final WeakReference<TabManager> tabManagerRef;

    public TabGalleryAdapter(View.OnClickListener itemClickListener, WeakReference<TabManager> tabManagerRef) {
        this.itemClickListener = itemClickListener;
        this.tabManagerRef = tabManagerRef;
    }

    @Override
    public TabGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_gallery, parent, false);
        // The cells are sized for the span count the grid has now.
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
        // Any other layout manager counts as a single span.
        int spanCount = layoutManager instanceof android.support.v7.widget.GridLayoutManager
                ? ((android.support.v7.widget.GridLayoutManager) layoutManager).getSpanCount() : 1;
        TabGalleryViewHolder holder = new TabGalleryViewHolder(view, itemClickListener, tabManagerRef, spanCount);
        // TabGalleryClickListener finds the holder through the tag.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabGalleryViewHolder holder, int position) {
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        Tab tab = tabManager.getTab(position);
        holder.tab = tab;
        // A missing tab returns before the text and image are set, so the cell keeps what it
        // showed when it was last bound.
        if (tab == null) {
            return;
        }
        holder.text.setText(tab.getDisplayTitle());
        // A null thumbnail clears the image rather than leaving the previous tab's picture.
        Bitmap thumbnail = tab.getThumbnail(1);
        holder.imageView.setImageBitmap(thumbnail);
        holder.mFrameLayout.setActivated(position == tabManager.activePosition);
        // Colour 0 is fully transparent, so a reused cell that was the active one loses its frame.
        holder.mFrameLayout.setBackgroundColor(position == tabManager.activePosition
                ? holder.itemView.getResources().getColor(R.color.allTabsActiveFrame) : 0);
    }

    @Override
    public int getItemCount() {
        // Once the manager has been collected, the count is 0 and the grid shows no cells.
        TabManager tabManager = tabManagerRef.get();
        return tabManager == null ? 0 : tabManager.getTabCount();
    }
}
