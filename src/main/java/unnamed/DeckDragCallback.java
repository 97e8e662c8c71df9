package unnamed;

import android.view.View;

/**
 * Told when a dragged deck card has been let go and its dismiss animation has ended.
 */
public interface DeckDragCallback {
    /**
     * releasedChild is the card view that was slid out of the deck.
     */
    void onDragEnd(View releasedChild);
}
