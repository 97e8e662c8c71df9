/*
 * Builds a JSON array of title and url objects from history rows, keeping only http and https
 * URLs, and stores it as the "history" string setting.
 */
package unnamed;

import android.database.Cursor;
import android.os.Handler;

import com.fenvoro.lemonade.BrowserClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryExportTask implements Runnable {

	public Handler mHandler = new Handler();
	public boolean scheduled = false;
	
	@Override
	public void run() {
		// Reset at the start of each run.
		scheduled = false;
		JSONArray historyData = new JSONArray();
		Cursor cursor = HistoryDatabaseHolder.queryHistories(0, 200);
		while (cursor.moveToNext())
		{
			// Column 1 is read as the URL and column 2 as the title.
			String url = cursor.getString(1);
			if (url.startsWith("http://") || url.startsWith("https://"))
			{
				JSONObject content = new JSONObject();
				try
				{
					String title = cursor.getString(2);
					// A null title is stored as "" so every entry has both keys.
					if (title == null)
						title = "";
					content.put("title", title);
					content.put("url", url);
					historyData.put(content);
				} catch (JSONException ex) { }
			}
		}
		
 		cursor.close();
		
		BrowserClient.sInstance.setStringSetting("history", historyData.toString());
	}

}
