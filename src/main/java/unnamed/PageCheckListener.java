/*
 * Mirrors a checkbox onto a PuffinPage: every change sets the page's JavaScript-dialog flag, so
 * unticking allows dialogs again. The settings panel argument is not kept.
 */
package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.PuffinPage;

public class PageCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final PuffinPage page;

	public PageCheckListener(SettingsPanel settingsPanel, PuffinPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// A ticked box stops the page's further JavaScript dialogs.
		page.setJavascriptDialogDisabled(isChecked);
	}
}
