/*
 * Autocomplete adapter that, on a background thread, merges several sources into one four-column
 * MatrixCursor: a remote XML suggestion endpoint, a shopping source, a built-in suggestion source,
 * history and bookmarks. Each source has a row cap, and every row carries a type code that
 * bindView maps back to an icon and a view tag. Row ids come from mId, which restarts at 10 for
 * every query. convertToString inserts a row's URL when it has one and its keyword otherwise.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SuggestionCursorAdapter extends ResourceCursorAdapter {
    static {
        SuggestionCursorAdapter.class.getCanonicalName();
    }

    /**
     * Each value equals its ordinal, and bindView indexes values() with the stored code, so the
     * constant order must match the codes.
     */
    public static enum SuggestionType {
        HISTORY(0), BOOKMARK(1), GOOGLE_SUGGESTION(2), PUFFIN_SUGGESTION(3), SHOPPING(4);
        public final int value;

        SuggestionType(int v) {
            value = v;
        }
    }

    /**
     * Restarted at 10 per query and incremented per copied row, so a query's rows get ids 10, 11,
     * 12 and so on.
     */
    public int mId = 10;
    public String mQuery = "";
    public Cursor mCursor = null;

    public SuggestionUrlFetcher mSuggestionFetcher;
    public ShoppingSuggestSource mShoppingSource;

    public SuggestionCursorAdapter(Context context) {
        super(context, R.layout.item_autocomplete, null, false);

        ArrayList<String> rows = new ArrayList<String>();

        mSuggestionFetcher = new SuggestionUrlFetcher(context.getString(R.string.search_suggestion_url));
        mShoppingSource = new ShoppingSuggestSource("shopping");
    }

    /**
     * copy rows from source cursor to destination cursor
     *
     * @param src    : source cursor
     * @param dst    : destination cursor
     * @param index1 : source cursor keyword column index
     * @param index2 : source cursor url column index
     * @param type   : destination row type
     * @param limit  : max. rows allowed
     */
    public final void copyRows(Cursor src, MatrixCursor dst, int index1, int index2, int type, int limit) {
        // Copies until the source ends or limit rows are copied; for 5 source rows and limit 3,
        // three rows are added and mId advances by 3. An empty source adds nothing. index1 fills
        // suggest_keyword and index2 fills suggest_url.
        src.moveToFirst();
        int count = 0;
        while (!src.isAfterLast() && count < limit) {
            dst.addRow(new Object[]{Integer.valueOf(mId++),
                    src.getString(index1),
                    src.getString(index2),
                    Integer.valueOf(type)});
            count++;
            src.moveToNext();
        }
    }

    /**
     * draw item view
     *
     * @see CursorAdapter#bindView(View, Context, Cursor)
     */
    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Columns follow the layout built in runQueryOnBackgroundThread: 1 keyword, 2 url, 3 type.
        String text = cursor.getString(1);
        ((TextView) view.findViewById(R.id.titleText)).setText(text);

        TextView url = (TextView) view.findViewById(R.id.urlText);
        String urlStr = cursor.getString(2);
        // Rows with an empty URL, such as remote suggestions, show only the title line.
        if (urlStr.isEmpty()) {
            url.setVisibility(View.GONE);
        } else {
            url.setVisibility(View.VISIBLE);
            url.setText(urlStr);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.suggestionIcon);
        SuggestionType type = SuggestionType.values()[cursor.getInt(3)];
        // The tag lets click handling tell which source the row came from.
        view.setTag(type);
        switch (type) {
            case HISTORY:
                icon.setImageResource(R.drawable.favicon_history);
                break;
            case BOOKMARK:
                icon.setImageResource(R.drawable.favicon_bookmark);
                break;
            case GOOGLE_SUGGESTION:
                icon.setImageResource(R.drawable.favicon_search);
                break;
            case PUFFIN_SUGGESTION:
                icon.setImageResource(R.drawable.favicon_hot);
                break;
            case SHOPPING:
                icon.setImageResource(R.drawable.icon_shopping);
                break;
        }
    }

    /**
     * @see CursorAdapter#changeCursor(Cursor)
     */
    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        mCursor = cursor;
    }

    /**
     * @see CursorAdapter#runQueryOnBackgroundThread(CharSequence)
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence query) {
        mId = 10;
        // A null query is treated as an empty string.
        mQuery = query == null ? "" : query.toString();

        MatrixCursor mc = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url", "type"});

        String url = mSuggestionFetcher.mUrl;
        try {
            // The query is URL-encoded and appended to the base URL; if encoding fails, the raw
            // query is concatenated instead.
            url = url + URLEncoder.encode(mQuery, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = LogUtil.concat(url, mQuery);
        }
        List<String> list = new ArrayList<String>();
        String response;
        try {
            // Any fetch failure leaves response null. StringReader then throws in the parse step,
            // which the catch below swallows, leaving the list empty.
            response = SuggestionUrlFetcher.fetchUrl(url);
        } catch (Exception e) {
            response = null;
        }
        // Collect the "data" attribute of every <suggestion> element
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(response));
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                // Tag names match case-insensitively, and a suggestion without a data attribute
                // adds null.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equalsIgnoreCase("suggestion")) {
                    list.add(parser.getAttributeValue(null, "data"));
                }
            }
        } catch (Exception e) {
        }

        // Placeholder cursor laid out so copyRows can read the keyword from column 1 and the URL
        // from column 2; its id of 0 is replaced by mId.
        MatrixCursor suggestionCursor = new MatrixCursor(new String[]{"_id", "suggest_keyword", "suggest_url"});
        for (String item : list) {
            suggestionCursor.addRow(new Object[]{Integer.valueOf(0),
                    item,
                    ""});
        }

        // Call order sets display order: up to 3 remote, 3 shopping, 2 built-in, 3 history and 3
        // bookmark rows, at most 14 in total.
        copyRows(suggestionCursor, mc, 1, 2,
                SuggestionType.GOOGLE_SUGGESTION.value, 3);
        suggestionCursor.close();

        Cursor shoppingCursor = mShoppingSource.buildCursor(mQuery);
        // The shopping cursor supplies the keyword in column 0 and the URL in column 1.
        copyRows(shoppingCursor, mc, 0, 1, SuggestionType.SHOPPING.value, 3);
        shoppingCursor.close();


        Cursor subCursor = SearchSuggestion.get().buildSuggestionCursor(mQuery);
        copyRows(subCursor, mc, 1, 2, SuggestionType.PUFFIN_SUGGESTION.value, 2);
        subCursor.close();

        subCursor = HistoryDatabaseHolder.dbHelper.searchHistory(mQuery, 3);
        // For history the keyword comes from column 2 and the URL from column 1, the reverse of
        // the other sources.
        copyRows(subCursor, mc, 2, 1, SuggestionType.HISTORY.value, 3);
        subCursor.close();

        subCursor = ImageStore.bookmarkDatabase.searchBookmarks(mQuery, 3);
        // Bookmarks supply the keyword from column 5.
        copyRows(subCursor, mc, 5, 1, SuggestionType.BOOKMARK.value, 3);
        subCursor.close();

        return mc;
    }

    /**
     * @see CursorAdapter#convertToString(Cursor)
     */
    @Override
    public final String convertToString(Cursor cursor) {
        // Remote suggestions have empty URLs, so choosing one inserts its text, while history and
        // bookmark rows insert their URL.
        return cursor.getString(2).isEmpty()
                ? cursor.getString(1)
                : cursor.getString(2);
    }
}
