package unnamed;

import android.app.ActivityManager;

/**
 * Holds while the app's process is in the foreground (one of its activities is shown).
 */
public final class VisibleCondition extends Condition {
    @Override
    public boolean holds() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance values mean more foreground, so both foreground and visible processes
        // pass.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
