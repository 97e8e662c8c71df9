package unnamed;

import android.database.DataSetObserver;

import com.fenvoro.app.view.UrlEditText;

/**
 * Shared by both address bar adapters: when the rows change, the drop-down height is fitted to
 * the new row count.
 */
public class DropDownDataObserver extends DataSetObserver {
    public final UrlEditText editText;

    public DropDownDataObserver(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onChanged() {
        // With no adapter attached there is no drop-down to fit, so nothing is resized.
        if (editText.getAdapter() != null) {
            editText.updateDropDownHeight();
        }
    }

    @Override
    public void onInvalidated() {
        // Invalidated rows are refitted the same way as changed rows.
        onChanged();
    }
}
