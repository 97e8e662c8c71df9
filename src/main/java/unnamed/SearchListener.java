package unnamed;

import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Search button of the selection menu: copies the selection (the engine writes it to the
 * clipboard), then opens a search for the copied text in a new tab.
 */
public class SearchListener implements View.OnClickListener {
    public final PuffinPage page;

    public SearchListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.copy();
        page.hideSelectionMenu(true);
        // The clipboard is written by the engine's reply, so it is read on a later turn.
        page.mHandler.post(() -> {
            CharSequence text = IntentUtil.getClipboardText(page.getActivity());
            // If nothing was copied, no tab is opened.
            if (text == null || text.length() == 0) {
                return;
            }
            String template = page.browserClient.getSearchEngineUrl();
            if (template == null || template.isEmpty()) {
                // Used when the client names no engine URL.
                template = "https://www.google.com/search?q={keywords}";
            }
            try {
                // The text is URL-encoded so spaces or '&' cannot break the query; for example, "a
                // b" becomes "a+b".
                page.openInNewTab(template.replace("{keywords}", URLEncoder.encode(text.toString(), "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there.
            }
        });
    }
}
