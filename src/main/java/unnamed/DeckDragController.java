package unnamed;

import android.view.View;

/**
 * Told when a deck card that was not dismissed has slid back into place.
 */
public interface DeckDragController {
    /**
     * snappedChild is the card view now back at its resting place.
     */
    void onSnapBackEnd(View snappedChild);
}
