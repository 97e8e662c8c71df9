package unnamed;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;

/**
 * Carries out the media session's actions (notification buttons, headset keys) on the pages of the
 * browser client, and keeps the playback notification's service running while media plays.
 */
public class ActionHandler implements MediaSessionManager.ActionListener {
    /** Action codes the media session sends. */
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_PLAY = 0;
    public static final int ACTION_SEEK_BACKWARD = 2;
    public static final int ACTION_SEEK_FORWARD = 3;
    public static final int ACTION_PREVIOUS_TRACK = 4;
    public static final int ACTION_NEXT_TRACK = 5;

    public final BrowserClient client;
    /** True while an action is being handled or media is running. */
    public boolean running;

    public ActionHandler(BrowserClient client) {
        this.client = client;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Sends the action to the active page as the matching media key, the way a hardware media key
     * reaches the page.
     */
    public void handleAction(int action) {
        PuffinPage page = PuffinPage.getActivePage();
        // With no active page the action is dropped.
        if (page == null) {
            return;
        }
        int keyCode;
        switch (action) {
            case ACTION_PAUSE:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_PAUSE;
                break;
            case ACTION_PLAY:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_PLAY;
                break;
            case ACTION_SEEK_BACKWARD:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_REWIND;
                break;
            case ACTION_SEEK_FORWARD:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
                break;
            case ACTION_PREVIOUS_TRACK:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            case ACTION_NEXT_TRACK:
                keyCode = android.view.KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            default:
                // Unknown action codes send no key.
                return;
        }
        // Key down (1) then key up (3), no modifiers.
        page.sendKeyboardEvent(1, keyCode, 0, "");
        // Both events are sent so the page sees one complete press.
        page.sendKeyboardEvent(3, keyCode, 0, "");
    }

    public void onPlaybackStarted() {
        running = true;
    }

    public void onRunningStateChanged(boolean running) {
        this.running = running;
    }

    /** The notification was closed: the media stops. */
    public void stop() {
        // running is cleared before the pause is sent. The pause reaches only the active page, and
        // nothing when there is none.
        running = false;
        handleAction(ACTION_PAUSE);
    }
}
