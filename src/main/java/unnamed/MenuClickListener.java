package unnamed;

import android.view.View;

/**
 * Click on a main menu row: the row's tag, set when it is bound, names the item to carry out.
 */
public class MenuClickListener implements View.OnClickListener {
    public final SlidingMenuAdapter adapter;

    public MenuClickListener(SlidingMenuAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object item = view.getTag();
        // A row with no tag, or a tag that is not a MenuItem, does nothing.
        if (item instanceof MenuItem) {
            SlidingMenuAdapter.dispatchMenuAction(adapter, (MenuItem) item);
        }
    }
}
