/*
 * Handles a tap in a popup list by passing the tapped position to the page as its selection, then
 * closing the page's popup dialog and clearing its reference.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.lemonade.PuffinPage;

public class SingleItemClickListener implements AdapterView.OnItemClickListener {

    public final PuffinPage page;

    public SingleItemClickListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.page.selectPopupItem(position);

        // The dialog may be absent; clearing the reference after dismiss keeps a later tap from
        // dismissing the same dialog again.
        if (PuffinPage.accessPopupDialog(this.page) != null) {
            PuffinPage.accessPopupDialog(this.page).dismiss();
            PuffinPage.setPopupDialog(this.page, (AlertDialog)null);
        }

    }
}
