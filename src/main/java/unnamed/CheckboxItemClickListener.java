package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Item click in a multiple-choice select dialog: flips the item's checked flag, which Done sends.
 */
public class CheckboxItemClickListener implements AdapterView.OnItemClickListener {
    public final PuffinPage page;

    public CheckboxItemClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean[] checked = PuffinPage.accessPopupChecked(page);
        // Nothing happens when there is no checked array or the position falls outside it, so a
        // stale click cannot throw.
        if (checked != null && position >= 0 && position < checked.length) {
            checked[position] = !checked[position];
        }
    }
}
