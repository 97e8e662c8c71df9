/*
 * Deferred step that looks up the deck child view for the task at the deck's focused index and
 * sets or clears its focus flag.
 */
package unnamed;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;

public class FocusTaskRunnable implements Runnable {
    public final DeckView outer;
    public final boolean focused;

    public FocusTaskRunnable(final DeckView outer, final boolean focused) {
        this.outer = outer;
        this.focused = focused;
    }

    @Override
    public void run() {
        // The deck's callback must be a TabDeckAdapter, or this cast fails when the step runs.
        DeckChildView tv = outer.getChildViewForTask(((TabDeckAdapter) outer.mCallback).getData().get(outer.focusedTaskIndex));
        // With no child view found for the task, the step does nothing.
        if (tv != null) {
            tv.setFocusedTask(focused);
        }
    }
}
