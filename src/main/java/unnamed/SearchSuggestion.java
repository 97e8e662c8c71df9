/*
 * Keeps two lists of search suggestion keywords, one general and one of video-type entries. They
 * come from a remote service and are cached in the default SharedPreferences, so a new instance
 * starts from the last saved response. Refreshes are posted as UpdateSuggestionsTask to a
 * dedicated HandlerThread. Readers take the lists under the instance lock, and getSuggestions also
 * schedules a refresh when enabled. The enabled flag comes from the browser client's
 * "search_suggestion_enabled" value and is read again on every pivot data change.
 * buildSuggestionCursor instead fetches synchronously on its calling thread.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.URLFetcher;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestion implements BrowserClient.PivotDataListener {
	public static final String LOGTAG = "jn";

	public static SearchSuggestion instance;
	/**
	 * Used only to find the active tab's URL when the input is empty.
	 */
	public WeakReference<? extends TabHost> tabManagerRef;

	public boolean suggestionsEnabled = false;

	public ArrayList<String> suggestions = new ArrayList<String>();

	public ArrayList<String> videoSuggestions = new ArrayList<String>();

	public HandlerThread mWorkerThread;
	public Handler workerHandler;

	/**
	 * Created on the first call. Construction registers a pivot listener, starts the worker thread
	 * and parses the cached JSON.
	 */
	public static SearchSuggestion get() {
		if (instance == null)
			instance = new SearchSuggestion();

		return instance;
	}

	// fetches suggestions for the input, applies them and caches the raw result
	public static void fetchAndSaveSuggestions(SearchSuggestion searchSuggestion, String input) {
		// Does network I/O on the calling thread, so it belongs on the worker thread.
		String result = searchSuggestion.fetchRemoteSuggestions(input);
		// A failed fetch yields an empty string; keep the current lists and cached JSON then.
		if (QueryUtils.isNullOrEmpty(result))
			return;
		searchSuggestion.parseSuggestions(result);
		// The lists are replaced first, and the raw JSON is then saved; apply() writes the
		// preference asynchronously.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.applicationContext).edit();
		editor.putString("search_suggestion", result);
		editor.apply();
	}

	public static String fetchSuggestionJson(String url) throws IOException {
		// The target URL and the app key travel as query parameters on the region endpoint;
		// Uri.Builder encodes them.
		String requestUrl = Uri.parse(ChestnutClient.instance.getRegion()).buildUpon()
				.appendQueryParameter("url", url)
				.appendQueryParameter("token", ChestnutClient.instance.getAppKey()).build().toString();
		URLFetcher fetcher = new URLFetcher(requestUrl);
		fetcher.addExtraHttpHeadersNativeCallback("X-Requested-With", "com.example.browserapp");
		fetcher.setTimeoutNativeCallback(3000);
		fetcher.setConnectTimeoutNativeCallback(5000);
		HttpResponse response = fetcher.startSync();
		if (!response.isSuccessful()) {
			String description = response.toString();
			// The body is closed before throwing so that the failed response does not stay open.
			response.body.close();
			throw new IOException("SearchSuggestion returns error: " + description);
		}
		return response.body.readString();
	}

	public Cursor buildSuggestionCursor(String input) {
		MatrixCursor retCursor = new MatrixCursor(new String[] {
				"_id", "suggest_keyword", "suggest_url" });

		// When disabled, the cursor has its three columns but no rows.
		if (suggestionsEnabled) {
			String jsonResult = fetchRemoteSuggestions(input);

			try {
				JSONObject jObj = new JSONObject(jsonResult);
				// Each key of the JSON object becomes a row with ids 0, 1, 2 and so on and an
				// empty URL; the type values are ignored here. An empty result from a failed fetch
				// makes the JSONObject constructor throw, which leaves the cursor empty.
				JSONArray keyArray = jObj.names();

				if (keyArray != null) {
					for (int i = 0; i < keyArray.length(); i++) {
						retCursor.addRow(new Object[] { i, keyArray.getString(i), "" });
					}
				}
			} catch (JSONException e) {

			}
		}

		return retCursor;
	}

	public SearchSuggestion() {
		readEnabledSetting();

		// Registering here is what lets onPivotDataChanged re-read the enabled flag later.
		BrowserClient.sInstance.addPivotDataListener(this);

		mWorkerThread = new HandlerThread("SearchSuggestion");
		mWorkerThread.start();
		workerHandler = new Handler(mWorkerThread.getLooper());

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(LemonUtilities.applicationContext);
		String cachedJsonResult = settings.getString("search_suggestion", null);

		// The constructor makes no network call; the lists start from the last saved response, or
		// stay empty if none exists.
		if (cachedJsonResult != null)
			parseSuggestions(cachedJsonResult);
	}

	/**
	 * Builds the query on the server that nativeGetNPServer names. Empty input asks for up to 24
	 * suggestions, with the active tab's page URL when one exists. Other input is sent as
	 * skey_infix and limited to 5 results. Any failure is swallowed and returned as "", which
	 * callers treat as no result.
	 */
	public final String fetchRemoteSuggestions(String snippet) {
		StringBuilder sb = LogUtil.newBuilder("https://");
		sb.append(BrowserClient.nativeGetNPServer());
		sb.append("/api/np_best_skeys_get.php");

		Uri.Builder builder = Uri.parse(sb.toString()).buildUpon();

		builder.appendQueryParameter("did", LemonUtilities.getDeviceId());
		builder.appendQueryParameter("output", "json");
		builder.appendQueryParameter("force_locale", LemonUtilities.getLocale());
		builder.appendQueryParameter("top_domain_skeys", "1");
		builder.appendQueryParameter("enforce_cat_check", "1");
		builder.appendQueryParameter("analyze_user_history", "0");
		builder.appendQueryParameter("trim_overlength", "0");

		builder.appendQueryParameter("no_cache", "0");

		builder.appendQueryParameter("TYPE_WEIGHT_pp_skeys", "3");
		builder.appendQueryParameter("TYPE_WEIGHT_pp_top_domains", "3");
		builder.appendQueryParameter("TYPE_WEIGHT_gt_skey", "12");
		builder.appendQueryParameter("TYPE_WEIGHT_gt_top_chart", "2");
		builder.appendQueryParameter("TYPE_WEIGHT_gt_video", "4");
		builder.appendQueryParameter("TYPE_WEIGHT_twt_top_follower", "1");

		if (QueryUtils.isEmpty(snippet)) {
			builder.appendQueryParameter("max_count", "24");
			TabHost tabManager = QueryUtils.getTabHost(tabManagerRef);

			String pageUrl = null;
			if (tabManager != null) {
				Tab activeTab = ((TabManager) tabManager).getActiveTab();
				if (activeTab != null)
					pageUrl = activeTab.getUrl();
			}

			// don't enable user page skeys in case of missing page url
			if (!QueryUtils.isNullOrEmpty(pageUrl)) {
				builder.appendQueryParameter("page_url", pageUrl);
				builder.appendQueryParameter("TYPE_WEIGHT_user_page_skeys", "1");
			}
		} else {
			builder.appendQueryParameter("skey_infix", snippet);
			builder.appendQueryParameter("max_count", "5");
		}

		String url = builder.build().toString();
		// Any exception, including an IOException for a non-success response, leaves this empty
		// string as the result.
		String npresult = "";
		try {
			npresult = fetchSuggestionJson(url);
		} catch (Exception e) {
		}
		LogUtil.concat("np result= ", npresult);
		return npresult;
	}

	/**
	 * The JSON object maps each keyword to its type. Types "gt_video" and "twt_top_follower" go to
	 * the video list and all others to the general list. For example,
	 * {"cats":"gt_skey","trailer":"gt_video"} gives [cats] and [trailer]. The lists are built
	 * locally and swapped in under the lock. If the JSON is malformed, whatever was parsed before
	 * the error, possibly nothing, replaces the current lists.
	 */
	public final void parseSuggestions(String result) {
		ArrayList<String> suggestions = new ArrayList<String>();
		ArrayList<String> videoSuggestions = new ArrayList<String>();

		try {
			JSONObject jObj = new JSONObject(result);
			JSONArray keyArray = jObj.names();

			if (keyArray != null) {
				for (int i = 0; i < keyArray.length(); i++) {
					String key = keyArray.getString(i);
					String value = jObj.getString(key);
					if (value.equals("gt_video") || value.equals("twt_top_follower")) {
						videoSuggestions.add(key);
					} else {
						suggestions.add(key);
					}
				}
			}
		} catch (JSONException e) {
		}

		synchronized (this) {
			this.suggestions = suggestions;
			this.videoSuggestions = videoSuggestions;
		}
	}

	@Override
	public void onPivotDataChanged() {
		readEnabledSetting();
		refreshIfEnabled();
	}

	public ArrayList<String> getSuggestions() {
		ArrayList<String> result;

		synchronized (this) {
			result = suggestions;
		}

		// The current list is returned before the refresh runs, so new results show up only on a
		// later call.
		refreshIfEnabled();
		return result;
	}

	public ArrayList<String> getVideoSuggestions() {
		synchronized (this) {
			return videoSuggestions;
		}
	}

	public void requestRefresh() {
		// Unlike refreshIfEnabled, this posts even when suggestions are disabled.
		workerHandler.post(new UpdateSuggestionsTask(this));
	}

	public final void readEnabledSetting() {
		String[] result = BrowserClient.sInstance.queryArray("search_suggestion_enabled");
		// Enabled only when the first value is exactly "1"; an empty array means disabled.
		suggestionsEnabled = result.length > 0 && result[0].equals("1");
	}

	public void refreshIfEnabled() {
		if (!suggestionsEnabled)
			return;

		workerHandler.post(new UpdateSuggestionsTask(this));
	}
}
