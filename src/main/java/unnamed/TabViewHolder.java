/*
 * RecyclerView holder for one tab bar entry. It looks up the title and close views and gives the
 * close button a listener bound to this holder. On bind it tags both the item view and the close
 * button with the Tab, so click handlers can read the tab back.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

public class TabViewHolder extends RecyclerView.ViewHolder {

    /**
     * A weak reference, so the holder does not by itself keep the tab manager reachable.
     */
    public final WeakReference<TabManager> tabManagerRef;

    public TextView mWebTitleTextView;
    public final View mCloseBtn;

    public TabViewHolder(View view, WeakReference<TabManager> tabManagerRef) {
        super(view);
        this.tabManagerRef = tabManagerRef;
        mWebTitleTextView = (TextView) view.findViewById(R.id.tabBarTitleView);
        mCloseBtn = view.findViewById(R.id.closeBtn);
        mCloseBtn.setOnClickListener(new TopBarCloseListener(this));
    }

    public void bind(Tab tab) {
        itemView.setTag(tab);
        // Start pages show a fixed title instead of the page title
        if (StartPageBridge.isStartPageUrl(tab.getUrl())) {
            // Which fixed string is shown depends on LemonUtilities.isAcademy; any other URL shows
            // the tab's display title.
            mWebTitleTextView.setText(LemonUtilities.isAcademy() ?
                    R.string.puffin : R.string.default_url);
        }
        else {
            mWebTitleTextView.setText(tab.getDisplayTitle());
        }

        mCloseBtn.setTag(tab);
    }

}
