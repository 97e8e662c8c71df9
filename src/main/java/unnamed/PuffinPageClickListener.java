package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Click handler that copies the page selection to the clipboard, then leaves selection mode.
 */
public class PuffinPageClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public PuffinPageClickListener(PuffinPage puffinPage) {
        this.page = puffinPage;
    }

    @Override
    public void onClick(View view) {
        // Sync runs before dismissal so the selection still exists when it is copied.
        this.page.syncClipboard();
        this.page.dismissSelectionState();
    }
}
