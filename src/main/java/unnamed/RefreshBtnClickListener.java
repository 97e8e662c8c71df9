/*
 * Forwards a debounced click on the toolbar's refresh button to the toolbar's onRefresh with the
 * clicked view.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar;
import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar_ViewBinding;

public class RefreshBtnClickListener extends DebouncingOnClickListener {
    /**
     * The toolbar that receives each refresh click.
     */
    public final AcademyTabletWebPageToolbar toolbar;

    public RefreshBtnClickListener(AcademyTabletWebPageToolbar_ViewBinding toolbarVb,
            AcademyTabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener calls this on a click.
        toolbar.onRefresh(view);
    }
}
