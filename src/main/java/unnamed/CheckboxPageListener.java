/*
 * Relays a checkbox toggle to the page: checking the box turns JavaScript dialogs off for that
 * page, and clearing it turns them back on.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.PuffinPage;

public class CheckboxPageListener implements CompoundButton.OnCheckedChangeListener {
    public final PuffinPage page;

    public CheckboxPageListener(BaseAlertDialog baseAlertDialog, PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean b) {
        String str = "checkbox isChecked=" + b;
        page.setJavascriptDialogDisabled(b);
    }
}
