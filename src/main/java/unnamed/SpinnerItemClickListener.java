package unnamed;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;

/**
 * Selects the clicked item on the spinner, forwards the click to the spinner's
 * item click listener if there is one, and closes the dropdown
 */
public class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final AppCompatSpinner.DropdownPopup dropdown;

    /**
     * The spinner argument is not kept; only the dropdown is used.
     */
    public SpinnerItemClickListener(AppCompatSpinner.DropdownPopup dropdown, AppCompatSpinner spinner) {
        this.dropdown = dropdown;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection is set before the click is forwarded, so the listener sees the new selection.
        dropdown.this$0.setSelection(position);
        if (dropdown.this$0.getOnItemClickListener() != null) {
            dropdown.this$0.performItemClick(view, position, dropdown.mAdapter.getItemId(position));
        }
        // Dismisses even when no listener is set.
        dropdown.dismiss();
    }
}
