/*
 * Restores saved tabs from a file, picking a reader by format version. Version 1 is read as a
 * Bundle of per-tab bundles; any version up to 4, including 0 or negatives, is read as a parcelled
 * TabManager; a version above 4 gets null. Both readers load the whole file into memory, unmarshal
 * it into a Parcel, and return the tab array paired with the active position. On any failure they
 * return null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Pair;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class TabStateRestorer {

	public static final String LOGTAG = "dw";

	public static Pair<Tab[], Integer> restoreTabs(int tabStateVersion, File file) {
		Pair<Tab[], Integer> output = null;
		if (tabStateVersion == 1) {
			output = fromV1(file);
		} else if (tabStateVersion <= 4) {
			output = fromV23(file);
		}
		return output;
	}

	private static Pair<Tab[], Integer> fromV1(File file) {
		Parcel parcel = Parcel.obtain();
		Pair<Tab[], Integer> output = null;
		FileInputStream tabStateStream = null;
		try {
			tabStateStream = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			int len;
			// Copies the file in 4 KB chunks until read returns no more bytes, because unmarshall
			// needs the full byte array at once.
			while ((len = tabStateStream.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			byte[] unmarshall = bos.toByteArray();

			parcel.unmarshall(unmarshall, 0, unmarshall.length);
			// Rewinds to the start before reading, since unmarshall leaves the position at the end
			// of the data.
			parcel.setDataPosition(0);

			Bundle bundle = parcel.readBundle();

			int tabCount = bundle.getInt("tab_count");
			Tab[] tabs = new Tab[tabCount];

			for (int index = 0; index < tabCount; index++) {
				Tab tab = new Tab(false);
				// Each tab's bundle sits under its index, e.g. "tab_position0" for the first tab.
				Bundle tabBundle = bundle.getBundle("tab_position" + index);

				String url = tabBundle.getString("tab_url");
				tab.mUrl = url;
				tab.mTitle = tabBundle.getString("tab_title");
				tab.tabId = tabBundle.getInt("tab_id");
				Bundle historyBundle = tabBundle.getBundle("tab_history");
				// History is built from the current index and two parallel arrays of titles and
				// URLs.
				tab.navigationHistory = new NavigationHistoryInfo(
						historyBundle.getInt("tab_current_index"),
						historyBundle.getStringArray("tab_title_array"),
						historyBundle.getStringArray("tab_url_array")
				);
				tab.mUrl = url;

				tabs[index] = tab;
			}
			output = Pair.create(tabs, bundle.getInt("tab_active_position"));
		} catch (Throwable t) {
			String s = "fromV1() - Failed to recover state! " + t;
		} finally {
			// Runs on success and failure alike, so the pooled parcel is always recycled and the
			// stream closed.
			parcel.recycle();
			LemonUtilities.closeQuietly(tabStateStream);
		}

		return output;
	}

	private static Pair<Tab[], Integer> fromV23(File tabState23File) {
		Parcel parcel = Parcel.obtain();
		Pair<Tab[], Integer> output = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(tabState23File);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];

			int len;
			while ((len = fileInputStream.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			byte[] unmarshall = bos.toByteArray();
			parcel.unmarshall(unmarshall, 0, unmarshall.length);
			parcel.setDataPosition(0);

			TabManager tabManager = TabManager.CREATOR.createFromParcel(parcel);
			// The array is sized by the manager's tab count and filled from its tab list in order.
			Tab[] tabs = tabManager.tabs.toArray(new Tab[tabManager.getTabCount()]);
			output = Pair.create(tabs, tabManager.activePosition);
		} catch (Throwable t) {
			String s = "fromV23() - Failed to recover state! " + t;
		} finally {
			parcel.recycle();
			LemonUtilities.closeQuietly(fileInputStream);
		}

		return output;
	}

}
