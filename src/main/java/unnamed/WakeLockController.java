package unnamed;

import android.view.Window;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the screen on while anything holds it: each holder (an object plus a reason such as
 * "video", "upload" or "camera") takes or releases its hold, and the window's
 * FLAG_KEEP_SCREEN_ON is set while at least one hold remains.
 */
public class WakeLockController {
    /** Told whenever the screen-on state changes. */
    public interface Callback {
        void notifyPushStatus();
    }

    public final Window mWindow;
    public final Callback mCallback;
    public final Set<String> holds = new HashSet<>();

    public WakeLockController(Window window, Callback callback) {
        mWindow = window;
        mCallback = callback;
    }

    /**
     * Takes (hold true) or releases the hold of owner for reason. Taking the same hold twice, or
     * releasing one not held, changes nothing.
     */
    public void updateWakeLock(boolean hold, Object owner, String reason) {
        // Keyed by object identity, not equals, and no reference to the owner is kept; for
        // example, hash 1234 with "video" gives "1234:video".
        String key = System.identityHashCode(owner) + ":" + reason;
        // Read before the change, so the flag and the callback change only when the hold count
        // goes from zero to one or from one to zero.
        boolean wasOn = !holds.isEmpty();
        if (hold) {
            holds.add(key);
        } else {
            holds.remove(key);
        }
        boolean on = !holds.isEmpty();
        if (on == wasOn) {
            return;
        }
        if (on) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The callback is optional; a null one only skips the notification.
        if (mCallback != null) {
            mCallback.notifyPushStatus();
        }
    }

    public boolean isScreenKeptOn() {
        return !holds.isEmpty();
    }
}
