package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The container's scroll button: jumps the active page to its top or bottom, as the button's tag
 * (set by showScrollButton) says, then hides the button.
 */
public class ScrollButtonClickListener implements View.OnClickListener {
    public final BrowserContainerView containerView;

    public ScrollButtonClickListener(BrowserContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public void onClick(View view) {
        PuffinPage page = BrowserContainerView.getActivePageOf(containerView);
        // Any tag other than Boolean.TRUE, null included, means the bottom.
        boolean toTop = Boolean.TRUE.equals(view.getTag());
        if (page != null) {
            int keyCode = toTop ? KeyEvent.KEYCODE_MOVE_HOME : KeyEvent.KEYCODE_MOVE_END;
            // Only a key-down is sent, and the page moves as for the Home or End key.
            page.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
        // Hidden even when no page is active, so the button does not linger.
        BrowserContainerView.getScrollButton(containerView).setVisibility(View.GONE);
    }
}
