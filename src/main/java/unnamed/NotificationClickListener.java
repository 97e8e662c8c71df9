/*
 * Wraps an optional click listener so that a click on a badge-enabled icon first marks its
 * notifications as seen and redraws it. The click is then passed on.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.notification.NotificationBindedFontIconView;

public class NotificationClickListener implements View.OnClickListener {
	public final NotificationBindedFontIconView fontIconView;
	public final View.OnClickListener clickListener;

	public NotificationClickListener(NotificationBindedFontIconView fontIconView, View.OnClickListener clickListener) {
		this.fontIconView = fontIconView;
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(View view) {
		// With badges off nothing is marked. When badges are on, the group and the single model
		// are each marked if present, so both may be.
		if (fontIconView.badgeEnabled) {
			if (fontIconView.modelGroup != null) {
				fontIconView.seenMessages.markAllSeen(fontIconView.modelGroup);
			}

			if (fontIconView.model != null) {
				fontIconView.seenMessages.markSeen(fontIconView.model, "NG:");
			}

			fontIconView.invalidate();
		}

		// The wrapped listener is optional; a null one only skips forwarding.
		if (clickListener != null) {
			clickListener.onClick(view);
		}
	}

}
