/*
 * Forwards a click on the academy web page toolbar's back control to the toolbar's onBack method,
 * with ButterKnife's DebouncingOnClickListener filtering rapid repeat clicks before doClick is
 * reached.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvoro.app.view.AcademyPhoneWebPageToolbar;
import com.fenvoro.app.view.AcademyPhoneWebPageToolbar_ViewBinding;

public class AcademyBackClickListener extends DebouncingOnClickListener {
    public final AcademyPhoneWebPageToolbar toolbar;

    public AcademyBackClickListener(AcademyPhoneWebPageToolbar_ViewBinding binding, AcademyPhoneWebPageToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        this.toolbar.onBack(view);
    }
}
