/*
 * Logs a TopBar_Reload analytics event, then reloads the holder's current tab; with no current tab
 * nothing reloads.
 */
package unnamed;

import android.view.View;

import com.fenvoro.tab.Tab;

public class ReloadClickListener implements View.OnClickListener {

	public final TabBarHolder holder;

	public ReloadClickListener( TabBarHolder tabbarholder)
	{
		holder = tabbarholder;
	}

	public void onClick(View view)
	{
		Analytics.logEvent("TopBar_Reload");
		Tab tab = QueryUtils.getCurrentTab(holder.tabManagerRef);
		if (tab != null)
			tab.reload();
	}
}
