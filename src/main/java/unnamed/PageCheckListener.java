package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.PuffinPage;

public class PageCheckListener implements CompoundButton.OnCheckedChangeListener {

	public final PuffinPage page;

	/**
	 * settingsPanel is accepted but not stored.
	 */
	public PageCheckListener(SettingsPanel settingsPanel, PuffinPage page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// The checkbox state becomes the page's JS-dialog-shown setting directly.
		page.setJavascriptDialogDisabled(isChecked);
	}
}
