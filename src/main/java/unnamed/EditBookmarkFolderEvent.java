package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Asks the activity to open the bookmark folder editor with {@code arguments}; its result goes to
 * the target fragment, held weakly.
 */
public class EditBookmarkFolderEvent {
    public final Bundle arguments;
    public final WeakReference<Fragment> targetFragmentRef;

    public EditBookmarkFolderEvent(Bundle arguments, Fragment target) {
        this.arguments = arguments;
        // Held weakly so a pending event does not keep a destroyed fragment alive; get() may
        // return null by the time the editor answers.
        this.targetFragmentRef = new WeakReference<>(target);
    }
}
