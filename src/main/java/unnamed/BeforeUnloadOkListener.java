/*
 * Click handler for a dialog's confirming button. When pressed, it asks the stored page to load
 * the stored URL, passing true and an empty string.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class BeforeUnloadOkListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String url;

    public BeforeUnloadOkListener(BeforeUnloadDialog beforeUnloadDialog, PuffinPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.loadContent(this.url, true, "");
    }
}
