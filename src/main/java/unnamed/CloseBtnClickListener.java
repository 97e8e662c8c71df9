package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar;
import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar_ViewBinding;

/**
 * Bound to the tablet toolbar's close button: closes the current tab (debounced).
 */
public class CloseBtnClickListener extends DebouncingOnClickListener {
    public final AcademyTabletWebPageToolbar toolbar;

    /** The binding argument is not kept. */
    public CloseBtnClickListener(AcademyTabletWebPageToolbar_ViewBinding binding, AcademyTabletWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        // Runs only when DebouncingOnClickListener lets the click through, so rapid taps close one
        // tab, not several.
        toolbar.onClose(view);
    }
}
