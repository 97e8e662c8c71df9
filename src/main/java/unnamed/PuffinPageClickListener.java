package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Click handler of the paste button: syncs the clipboard to the page and pastes, then leaves
 * selection mode.
 */
public class PuffinPageClickListener implements View.OnClickListener {
    public final PuffinPage page;

    public PuffinPageClickListener(PuffinPage puffinPage) {
        this.page = puffinPage;
    }

    @Override
    public void onClick(View view) {
        // Paste runs before dismissal so the selection it replaces still exists.
        this.page.syncClipboardAndPaste();
        this.page.dismissSelection();
    }
}
