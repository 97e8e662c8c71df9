package unnamed;

import android.view.View;

import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar;
import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar_ViewBinding;

public class RefreshClickListener extends DebouncingClickListener {
    public final AcademyTabletWebPageToolbar toolbar;

    /**
     * The view binding argument is not stored.
     */
    public RefreshClickListener(AcademyTabletWebPageToolbar_ViewBinding toolbarVb,
            AcademyTabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        // DebouncingClickListener calls this on a click.
        toolbar.onRefresh(view);
    }
}
