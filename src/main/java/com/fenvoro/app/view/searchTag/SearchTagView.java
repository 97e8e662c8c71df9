package com.fenvoro.app.view.searchTag;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.TabManager;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;

import unnamed.SearchTagAdapter;
import unnamed.SearchEngineManager;
import unnamed.SearchTagClickListener;
import unnamed.SpacingItemDecoration;
import unnamed.UrlUtils;

/**
 * Horizontal strip of search tags that open the current keyword in the active tab.
 */
public class SearchTagView extends RecyclerView {

    public WeakReference<TabManager> tabManagerRef;
    public String keyword;

    public final SearchTagAdapter mAdapter;

    public SearchTagView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 8dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        addItemDecoration(new SpacingItemDecoration(0, 0, padding, 0));

        mAdapter = new SearchTagAdapter(4, new SearchTagClickListener(this));
        setAdapter(mAdapter);
    }

    public void hide() {
        // Reset to empty rather than null so a later encode does not receive null.
        keyword = "";
        setVisibility(GONE);
    }

    public void show(String iconSetToken, String keyword) {
        this.keyword = keyword;

        setVisibility(VISIBLE);

        mAdapter.iconSetToken = iconSetToken;
        mAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        ArrayList<SearchEngineManager.SearchEngine> tagList = SearchEngineManager.get().getAvailableEngines();

        // The adapter's list is replaced in place rather than swapped out.
        mAdapter.list.clear();
        mAdapter.list.addAll(tagList);
        mAdapter.notifyDataSetChanged();
    }

    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
    }

    public void openSearchTag(SearchEngineManager.SearchEngine searchTag) {

        String encodedKeyword;
        try {
            // Encoding failure falls back to Uri.encode, which uses %20 for spaces where
            // URLEncoder uses '+'.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyword = Uri.encode(keyword);
        }
        // Every "{keywords}" in the template is replaced by the encoded keyword.
        String url = UrlUtils.normalize(searchTag.searchUrl.replace("{keywords}", encodedKeyword));

        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        // The reference is weak; with no manager left, nothing loads and nothing is logged.
        if (tabManager != null) {
            tabManager.loadUrlInActiveTab(url, true);

            BrowserClient lemonade = BrowserClient.sInstance;
            // Tab-separated log: url, raw keyword, then i for private browsing or n otherwise.
            lemonade.setStringSetting("search_tag", url + '\t' + keyword +
                    '\t' + (tabManager.privateBrowsing ? "i" : "n"));
        }
    }
}
