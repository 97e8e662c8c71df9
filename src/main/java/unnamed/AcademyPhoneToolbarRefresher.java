/*
 * Debounced click handler that forwards each click to the phone web-page toolbar's refresh
 * handler, keeping only the toolbar and not the binding passed in.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.fenvoro.app.view.AcademyPhoneWebPageToolbar;
import com.fenvoro.app.view.AcademyPhoneWebPageToolbar_ViewBinding;

public class AcademyPhoneToolbarRefresher extends DebouncingOnClickListener {
	public final AcademyPhoneWebPageToolbar toolbar;

	public AcademyPhoneToolbarRefresher(AcademyPhoneWebPageToolbar_ViewBinding binding, AcademyPhoneWebPageToolbar toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void doClick(View view) {
		toolbar.onRefresh(view);
	}
}
