package unnamed;

import android.view.View;

import com.fenvoro.app.MultiTabActivity;

/**
 * Hides the system bars a while after fullscreen starts or the user touched the screen, if the
 * page is still fullscreen.
 */
public class HideUiRunnable implements Runnable {
    public final MultiTabActivity activity;

    public HideUiRunnable(MultiTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs after a delay, and the page may have left fullscreen since it was posted.
        if (!MultiTabActivity.accessIsPageFullscreen(activity)) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Adds to the current flags. IMMERSIVE_STICKY shows the bars only briefly after a swipe.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
