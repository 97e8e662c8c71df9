/*
 * Dialog click listener that loads its stored URL into the given page on any button it is attached
 * to, passing true and an empty string as the other arguments.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class LoadUrlClickListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final String url;

    public LoadUrlClickListener(SettingsPanel owner, PuffinPage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.loadContent(this.url, true, "");
    }
}
