/*
 * Shows one tab in the tab bar. The constructor finds the child views and links the search tag
 * view to the tab manager. It shows the incognito mark only in private browsing, attaches click
 * listeners and fixes the item width. bind first picks one of three URL layouts: start page, a
 * host, or a bare URL. A search engine match found afterwards overrides that choice with the
 * search tag and search term.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public class TabBarHolder extends TabViewHolder {
    public final SearchTagView mSearchTagView;
    public final View mIncognitoView;
    public final View mRefreshBtn;
    public final TextView urlView;
    public final TextView dashView;
    public final View titleView;

    public TabBarHolder(View view, WeakReference<TabManager> weakTm) {
        super(view, weakTm);

        mSearchTagView = (SearchTagView) view.findViewById(R.id.search_tag_view);
        mSearchTagView.setTabManager(weakTm);
        mIncognitoView = view.findViewById(R.id.incognitoBtn);
        mRefreshBtn = view.findViewById(R.id.refreshBtn);

        urlView = (TextView) view.findViewById(R.id.tabBarUrlView);
        dashView = (TextView) view.findViewById(R.id.tabBarDashView);
        titleView = view.findViewById(R.id.tabBarTextView);

        // The manager may be gone or absent; a null result is treated the same as a non-private
        // session, so the incognito mark is hidden.
        TabManager tm = TabManager.fromReference(weakTm);
        if (tm != null && tm.privateBrowsing) {
            mIncognitoView.setVisibility(View.VISIBLE);
        } else {
            mIncognitoView.setVisibility(View.GONE);
        }

        mSearchTagView.refresh();
        // In the academy build, the title has no URL click listener.
        if (!LemonUtilities.isAcademy()) {
            titleView.setOnClickListener(new TopBarUrlClickListener(this));
        }
        mRefreshBtn.setOnClickListener(new ReloadClickListener(this));

        // Every holder gets the same fixed width, whatever the tab's content.
        int maxTabWidth = LemonUtilities.getPixelSize(R.dimen.tabbar_active_tab);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = maxTabWidth;
        itemView.setLayoutParams(params);
    }

    @Override
    public void bind(Tab tab) {
        super.bind(tab);

        // Start-page tabs show neither a URL nor the dash separator.
        if (StartPageBridge.isStartPageUrl(tab.getUrl())) {
            urlView.setVisibility(View.GONE);
            dashView.setVisibility(View.GONE);
        } else if (tab.getHost() != null) {
            urlView.setText(tab.getHost());
            urlView.setVisibility(View.VISIBLE);
            dashView.setVisibility(View.VISIBLE);
        } else {
            // With no host to show, the web title is cleared and the full URL is shown without the
            // dash.
            mWebTitleTextView.setText("");

            urlView.setText(tab.getUrl());
            urlView.setVisibility(View.VISIBLE);
            dashView.setVisibility(View.GONE);
        }

        // The tab is stored on the refresh button so its click listener can find the tab it
        // belongs to.
        mRefreshBtn.setTag(tab);
        mSearchTagView.refresh();
        String url = tab.getUrl();
        // Skips the engine lookup for a tab with no URL.
        SearchEngineManager.SearchEngine tag = (url == null) ? null : SearchEngineManager.get().findEngineForUrl(url);
        // This check runs after the URL branch above, so a search match wins: the title becomes
        // the search term and the URL and dash are hidden again.
        if (tag != null) {
            String transformedUrl = SearchEngineManager.get().extractSearchTerm(url, tag);
            mSearchTagView.show(tag.id, transformedUrl);
            mWebTitleTextView.setText(transformedUrl);
            urlView.setVisibility(View.GONE);
            dashView.setVisibility(View.GONE);
        } else {
            mSearchTagView.hide();
        }
    }
}
