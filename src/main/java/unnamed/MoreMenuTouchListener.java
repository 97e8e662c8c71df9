/*
 * Reports each touch event on the more menu's background to the menu's listener, and returns true
 * so the event is consumed and no other view handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenvoro.flashtheater.FlashMoreMenu;

public class MoreMenuTouchListener implements View.OnTouchListener {
    public final FlashMoreMenu menu;

    public MoreMenuTouchListener(FlashMoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.menu.listener.onBackgroundTouched();
        return true;
    }
}
