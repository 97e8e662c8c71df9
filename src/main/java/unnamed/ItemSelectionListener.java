/*
 * On a real selection, meaning a position other than -1, un-hides the popup's drop-down list
 * selection, if that list exists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

	public final DropDownPopup owner;

	public ItemSelectionListener(DropDownPopup popup)
	{
		owner = popup;
	}

	public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
		if (i != -1)
		{
			DropDownList list = owner.dropDownList;
			if (list != null) {
				list.setListSelectionHidden(false);
			}
		}
	}

	public void onNothingSelected(AdapterView<?> adapterview) {
	}
}
