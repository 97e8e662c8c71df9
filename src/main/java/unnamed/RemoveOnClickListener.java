/*
 * Calls remove() on its target item on every click; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

public class RemoveOnClickListener implements View.OnClickListener {
	public final RemovableItem target;

	public RemoveOnClickListener(RemovableItem target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.remove();
	}
}
