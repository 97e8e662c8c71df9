/*
 * When the dialog is cancelled, loads the stored url into the page, passing false and an empty
 * string. The dialog given to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class BeforeUnloadDismissListener implements DialogInterface.OnCancelListener {

    public final PuffinPage page;
    public final String url;

    public BeforeUnloadDismissListener(BeforeUnloadDialog beforeunloaddialog, PuffinPage puffinpage, String s) {
        page = puffinpage;
        url = s;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        page.loadContent(url, false, "");
    }
}
