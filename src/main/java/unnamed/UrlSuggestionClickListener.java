/*
 * On a suggestion click it reads the field's text once, records an analytics event plus a
 * tab-separated uevent chosen by the row id or the row's suggestion type, and then posts a
 * SearchSuggestionEvent carrying the same text.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.lemonade.BrowserClient;

/**
 * An {@code OnItemClickListener} for the url field's drop-down suggestion list
 * that reports which kind of suggestion was chosen and posts the typed text as an event.
 */
public class UrlSuggestionClickListener implements AdapterView.OnItemClickListener {

    public final UrlEditText urlEditText;

    /**
     * Constructor.
     *
     * @param urlEditText The url text field whose text is reported.
     */
    public UrlSuggestionClickListener(final UrlEditText urlEditText) {
        this.urlEditText = urlEditText;
    }

    @Override
    public void onItemClick(
            final AdapterView<?> av, final View view, final int position,
            final long id) {
        // Reading the text once ensures the logged value and the posted event carry the same
        // string.
        final String qs = urlEditText.getText().toString();
        // Row ids below 10 take the fixed category without looking at the view tag; for example id
        // 3 lands here, while id 10 goes to the tag check.
        if (id < 10L) {
            Analytics.logEvent("Url_SearchSuggestion_NP_Twitter_Video");
            // Messages are the event name, a tab, then the typed text, for example
            // "Url_History\tabc" for a history row when the field holds abc.
            BrowserClient.sInstance.sendEvent("uevent", "Url_SearchSuggestion_NP_Twitter_Video\t" + qs);
        } else {
            // The row view's tag must hold a SuggestionType; switching on a null tag throws
            // NullPointerException.
            final SuggestionCursorAdapter.SuggestionType suggestionType =
                    (SuggestionCursorAdapter.SuggestionType) view.getTag();
            switch (suggestionType) {
                // Google and Puffin rows share one analytics name but send different uevent names.
                case GOOGLE_SUGGESTION:
                    Analytics.logEvent("Url_SearchSuggestion");
                    BrowserClient.sInstance.sendEvent("uevent", "Url_SearchSuggestion_Google\t" + qs);
                    break;
                case PUFFIN_SUGGESTION:
                    Analytics.logEvent("Url_SearchSuggestion");
                    BrowserClient.sInstance.sendEvent("uevent", "Url_SearchSuggestion_NP\t" + qs);
                    break;
                case BOOKMARK:
                    Analytics.logEvent("Url_Bookmark");
                    BrowserClient.sInstance.sendEvent("uevent", "Url_Bookmark\t" + qs);
                    break;
                case HISTORY:
                    Analytics.logEvent("Url_History");
                    BrowserClient.sInstance.sendEvent("uevent", "Url_History\t" + qs);
                    break;
            }
        }
        // Posted after every click, whichever branch ran.
        urlEditText.eventManager.eventBus.post(new SearchSuggestionEvent(qs));
    }
}
