package unnamed;

import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemoryTrimScheduler implements Runnable {
    public TabManager tabManager;

    public Handler mHandler;
    public boolean pending;

    public MemoryTrimScheduler(TabManager tabManager) {
        this.tabManager = tabManager;
        this.mHandler = new Handler();
        this.pending = false;
    }

    @Override
    public void run() {
        // pending is cleared at the start of each run.
        this.pending = false;
        JSONArray array = new JSONArray();
        for (Tab tab : this.tabManager.tabs) {
            if (tab.getUrl().startsWith("http://") || tab.getUrl().startsWith("https://")) {
                JSONObject obj = new JSONObject();
                try {
                    // A missing title is stored as an empty string. A tab whose object throws
                    // JSONException is left out, and the others are still saved.
                    obj.put("title", tab.mTitle != null ? tab.mTitle : "");
                    obj.put("url", tab.getUrl());
                    array.put(obj);
                } catch (JSONException e) {}
            }
        }
        BrowserClient.sInstance.setStringSetting("tab", array.toString());
    }
}
