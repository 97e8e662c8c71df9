package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser client's callbacks for a plain activity tracker: bookmarks the engine pushes
 * (a JSON array of objects with "title", "url" and optional "icon") are added to the bookmark
 * database; an export request is answered by {@link PuffinBookmarkCallbacks}, which has the start
 * page to write through.
 */
public class BookmarkCallbacksImpl extends PuffinCallbacks {

    public BookmarkCallbacksImpl(Context context, BrowserActivityTracker activityTracker) {
        super(context, activityTracker);
    }

    @Override
    public void onBookmarkExport() {
    }

    /** Returns false when json is not a bookmark list or there is no bookmark database. */
    @Override
    public boolean onBookmarkImport(String json) {
        if (json == null || ImageStore.bookmarkDatabase == null) {
            return false;
        }
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String url = item.optString("url", "");
                // Entries without a url are skipped. A missing title falls back to the url, and a
                // missing icon to "".
                if (url.isEmpty()) {
                    continue;
                }
                ImageStore.saveBookmark(url, item.optString("title", url), item.optString("icon", ""),
                        0, -1, false, false);
            }
            return true;
        } catch (JSONException e) {
            // A malformed array or a non-object element makes the import report false, though
            // earlier items are already saved.
            return false;
        }
    }
}
