/*
 * A RecyclerView adapter for the toolbar tab strip that reads tabs live from a weakly referenced
 * TabManager on every call. The active tab uses view type 0 with its own layout, and every other
 * tab uses type 1. Each created holder gets a click listener tied to this adapter.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public class TabToolbarAdapter extends RecyclerView.Adapter {
	public WeakReference<TabManager> tabManagerRef;

	public TabToolbarAdapter(WeakReference<TabManager> tabManagerRef) {
		this.tabManagerRef = tabManagerRef;
	}

	public void refresh() {
		// Rebinds only the row at the current active position.
		int activePosition = TabManager.fromReference(tabManagerRef).activePosition;
		notifyItemChanged(activePosition);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		TabViewHolder tabViewHolder = (TabViewHolder) holder;

		TabManager tabManager = TabManager.fromReference(tabManagerRef);
		Tab tab = tabManager.getTab(position);
		// A null tab is skipped, and the holder keeps whatever it showed before.
		if (tab != null) {
			tabViewHolder.bind(tab);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();

		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		case 0:
			holder = new TabBarHolder(LayoutInflater.from(context).inflate(R.layout.item_toolbar_tab, parent, false), tabManagerRef);
			break;
		default:
			holder = new InactiveTabHolder(LayoutInflater.from(context).inflate(R.layout.item_toolbar_tab_inactive, parent, false), tabManagerRef);
			break;
		}

		holder.itemView.setOnClickListener(new TabClickListener(this));

		return holder;
	}

	@Override
	public int getItemCount() {
		TabManager tabManager = TabManager.fromReference(tabManagerRef);
		// A collected manager gives zero items, so no rows are bound.
		return tabManager == null ? 0 : tabManager.getTabCount();
	}

	@Override
	public int getItemViewType(int position) {
		TabManager tabManager = TabManager.fromReference(tabManagerRef);
		// With activePosition 2, position 2 returns 0 and every other position returns 1.
		return position == tabManager.activePosition ? 0 : 1;
	}
}
