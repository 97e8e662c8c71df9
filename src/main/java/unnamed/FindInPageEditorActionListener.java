/*
 * Editor action listener that runs a search in the find-in-page view on the done action, then
 * clears the view's newSearch flag.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvoro.app.view.FindInPageView;

public class FindInPageEditorActionListener implements TextView.OnEditorActionListener {
   public final FindInPageView findView;

   public FindInPageEditorActionListener(FindInPageView findView) {
      this.findView = findView;
   }

   @Override
   public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
      // 6 is the IME "done" action
      if(actionId == 6) {
         FindInPageView.search(findView, true);
         findView.newSearch = false;
      }

      // Returns true for every action, so the event counts as handled even when it is not the done
      // action.
      return true;
   }
}
