/*
 * Dialog button handler that loads the stored URL into the stored page when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class BeforeUnloadCancelListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String url;

    /**
     * The dialog argument is not kept; only the page and URL are stored.
     */
    public BeforeUnloadCancelListener(BeforeUnloadDialog beforeUnloadDialog, PuffinPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.loadContent(url, false, "");
    }
}
