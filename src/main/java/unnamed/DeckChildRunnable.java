/*
 * Posted task that calls Zi() on a deck child view, but only if the stored target view is still
 * that view's jA.jT when the task runs; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

import com.appeaser.deckview.views.DeckChildView;

public class DeckChildRunnable implements Runnable {
   public final DeckChildView deckChildView;
   public final View targetView;

   public DeckChildRunnable(DeckChildView deckChildView, View targetView) {
      this.deckChildView = deckChildView;
      this.targetView = targetView;
   }

   public void run() {
      if(this.targetView == this.deckChildView.jA.jT) {
         this.deckChildView.Zi();
      }

   }
}
