/*
 * Handles a click on the paste action by syncing the clipboard into the page and pasting, then
 * closing the page's insertion menu.
 */
package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

public class PasteClickListener implements View.OnClickListener {
    public final PuffinPage puffinPage;

    public PasteClickListener(PuffinPage puffinPage) {
        this.puffinPage = puffinPage;
    }

    @Override
    public void onClick(View v) {
        // Pastes before the menu is dismissed, so the paste runs while the menu is still open.
        puffinPage.syncClipboardAndPaste();
        PuffinPage.accessInsertionMenu(puffinPage).dismiss();
    }
}
