package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenvoro.app.MultiTabActivity;

/**
 * Layout state of a browser activity: whether the soft keyboard is up (told from the height of
 * the activity's main view), whether text is being selected and whether the UI is pinned against
 * auto-hiding in fullscreen.
 */
public class ActivityController {
    public final MultiTabActivity activity;
    public final ClientSession eventBus;
    /**
     * Bound to the looper of the thread that constructs the controller, so state events run there
     * later rather than inline.
     */
    public final Handler handler = new Handler();
    public boolean keyboardShown;
    public boolean textSelectionActive;
    public boolean uiPinned;
    /**
     * Tallest height seen for the main view; a view much shorter than this has the keyboard over it.
     */
    public int fullHeight;

    public ActivityController(MultiTabActivity activity) {
        this.activity = activity;
        this.eventBus = ClientSession.get(activity);
    }

    public static ClientSession getEventHub(ActivityController controller) {
        return controller.eventBus;
    }

    public static boolean getKeyboardState(ActivityController controller) {
        return controller.keyboardShown;
    }

    /**
     * Takes the main view's new height. The keyboard counts as shown when the view has lost more
     * than a quarter of its full height; a change is posted as a keyboard state event.
     */
    public void updateHeight(MultiTabActivity activity, int height) {
        if (height > fullHeight) {
            // fullHeight only grows. It starts at 0, so the first height sets it.
            fullHeight = height;
        }
        // With a full height of 2000, the keyboard counts as shown below 1500.
        boolean shown = height < fullHeight * 3 / 4;
        // Only a change of state is posted. Repeated layouts in the same state post nothing.
        if (shown != keyboardShown) {
            keyboardShown = shown;
            handler.post(new UpdateRunnable(this));
        }
    }

    /**
     * Back from the page: the main view's own back handling first, then the tab's history.
     */
    public void handleBackPressed() {
        // mainView may be null, and then the tab's history handles back.
        if (activity.mainView != null && activity.mainView.canHandleBack()) {
            activity.mainView.onBackPressed();
        } else {
            activity.goBackInTab();
        }
    }

    /**
     * Leaves the URL bar: its focus goes and the keyboard is hidden.
     */
    public void closeUrlBar() {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the focused view while it still holds focus.
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            focused.clearFocus();
        }
    }
}
