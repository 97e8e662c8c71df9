/*
 * Flexbox view that shows a copy of the current search suggestions as clickable keyword chips,
 * wrapped into rows. Each keyword gets its own inflated TextView, kept in keywordViews so it can
 * be found by its text, and the view hides itself when there are no keywords. A global layout
 * listener and the static accessors let helpers read the keywords, views and stored width and
 * count the chips in the first lines. On orientation change, chips past those already laid out are
 * re-added when they have no parent.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchKeywordLayout extends FlexboxLayout {
    /**
     * Resolved once at class load: 1 on tablets and 2 otherwise.
     */
    public final static int TABLET_LINE_LIMIT = LemonUtilities.isTablet() ? 1 : 2;
    /**
     * Resolved once at class load: 3 on phones and 2 on tablets.
     */
    public final static int PHONE_LINE_LIMIT = !LemonUtilities.isTablet() ? 3 : 2;

    public ArrayList<String> keywords;
    public Map<String, TextView> keywordViews;

    /**
     * Width stored through setLayoutWidth; it stays 0 until set.
     */
    public int mWidth = 0;

    public SearchKeywordLayout(Context context) {
        super(context, null, 0);

        setClickable(false);

        // row direction, wrapping, packed to the start
        setFlexDirection(0);
        setFlexWrap(1);
        setJustifyContent(0);

        int marginVertical = (int) LemonUtilities.dipToPx(4);
        int marginHorizontal = (int) LemonUtilities.dipToPx(12);
        // One params object is shared by every chip, so all chips get the same margins.
        ViewGroup.MarginLayoutParams flexLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flexLayoutParams.bottomMargin = marginVertical;
        flexLayoutParams.topMargin = marginVertical;
        flexLayoutParams.leftMargin = marginVertical;
        flexLayoutParams.rightMargin = marginVertical;

        setPadding(marginVertical, marginHorizontal, marginVertical, marginHorizontal);
        setBackgroundResource(R.drawable.search_suggestion_keyboard_background);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Cloning keeps this list fixed even if the suggestion source changes later.
        keywords = (ArrayList<String>) SearchSuggestion.get().getSuggestions().clone();
        // Duplicate keywords overwrite each other's entry, so only the last view for a text is
        // found.
        keywordViews = new HashMap<>(keywords.size());

        for (String keyword : keywords) {
            TextView view = (TextView) inflater.inflate(R.layout.search_suggestion_keyword_textview, null);
            view.setText(keyword);
            view.setOnClickListener(new KeywordClickListener(this));

            addView(view, flexLayoutParams);
            keywordViews.put(keyword, view);
        }

        if (keywords.isEmpty()) {
            setVisibility(GONE);
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new KeywordLayoutListener(this));
    }

    public static int getLayoutWidth(SearchKeywordLayout layout) {
        return layout.mWidth;
    }

    public static int countItemsInLines(SearchKeywordLayout layout, int lines) {
        return layout.countItemsInLines(lines);
    }

    public static Map getKeywordViews(SearchKeywordLayout layout) {
        return layout.keywordViews;
    }

    public static int setLayoutWidth(SearchKeywordLayout layout, int width) {
        layout.mWidth = width;
        return width;
    }

    public static ArrayList getKeywords(SearchKeywordLayout layout) {
        return layout.keywords;
    }

    // -1 counts the items of all lines
    public final int countItemsInLines(int lines) {
        int number = 0;
        List<FlexLine> flexLines = getFlexLines();
        // A count above the number of lines is clamped. Example: lines of 4, 2 and 5 items with
        // lines=2 give 6.
        int count = lines == -1 ? flexLines.size() : Math.min(lines, flexLines.size());
        for (int i = 0 ; i < count; i++) {
            number += flexLines.get(i).itemCount;
        }

        return number;
    }

    @Subscribe
    public void onEvent(OrientationChangedEvent event) {
        // Starts at the number of chips in the current flex lines, so only keywords after those,
        // in list order, are checked.
        for (int i = countItemsInLines(-1); i < keywords.size(); ++i) {
            String keyword = keywords.get(i);
            TextView keywordView = keywordViews.get(keyword);
            if (keywordView.getParent() == null) {  // Only single parent is permitted
                addView(keywordView);
            }
        }
    }
}
