/*
 * Forwards every data change or invalidation notice it observes to the chooser view's adapter, so
 * the adapter's own observers refresh with it.
 */
package unnamed;

import android.database.DataSetObserver;
import android.support.v7.widget.ActivityChooserView;

public class ChooserDataObserver extends DataSetObserver {

	public final ActivityChooserView chooserView;

	public ChooserDataObserver(ActivityChooserView view)
	{
		chooserView = view;
	}

	public void onChanged() {
		super.onChanged();
		chooserView.mAdapter.notifyDataSetChanged();
	}

	public void onInvalidated() {
		super.onInvalidated();
		chooserView.mAdapter.notifyDataSetInvalidated();
	}
}
