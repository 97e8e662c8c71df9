/*
 * When a dialog is dismissed, clears the default-engine listener in the handler's pivot state and
 * closes the search dialog of each MultiTabActivity among the handler's activities.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;

public class MultiTabDismissListener
  implements DialogInterface.OnDismissListener
{

  public final PuffinLifecycleHandler handler;

  public MultiTabDismissListener(PuffinLifecycleHandler handler)
  {
    
    this.handler = handler;
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // Both the flag and the listener reference are reset, so neither stays set after the
    // dismissal.
    PuffinLifecycleHandler.getPivotState(handler).hasDefaultEngineListener = false;
    PuffinLifecycleHandler.getPivotState(handler).defaultEngineListener = null;
    for(PuffinActivity activity : handler.puffinActivities)
    {
      if(activity instanceof MultiTabActivity)
        ((MultiTabActivity)activity).dismissSearchDialog();
    }
    // Runs only after every search dialog has been dismissed.
    handler.checkJuryStep(1);

  }
}
