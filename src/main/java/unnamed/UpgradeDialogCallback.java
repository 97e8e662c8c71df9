/*
 * Error-page listener bound to an activity and a url. On a suggest-upgrade request it shows a
 * themed alert with the url formatted into the body, with OK, cancel and back-cancel each handled
 * by its own listener; on finish it clears the activity's pending request.
 */
package unnamed;

import com.fenvoro.app.PuffinActivity;

public class UpgradeDialogCallback
  implements ErrorPageView.Listener
{

  public final PuffinActivity activity;
  public final String url;

  public UpgradeDialogCallback(PuffinActivity activity, String url)
  {
    
    this.activity = activity;
    // The url is used only as the format argument of the dialog body.
    this.url = url;
  }

  @Override
  public void showSuggestUpgrade()
  {
    (new ThemedAlertDialogBuilder(activity)).setTitle(StringResources.suggestUpgrade_dialog_title).setMessage(String.format(activity.getString(StringResources.suggestUpgrade_dialog_body), new Object[] {
      url
    })).setPositiveButton(StringResources.alert_dialog_ok, new SuggestPositiveClickListener(UpgradeDialogCallback.this)).setNegativeButton(StringResources.alert_dialog_cancel, new SuggestNegativeClickListener(UpgradeDialogCallback.this)).setOnCancelListener(new SuggestCancelListener(UpgradeDialogCallback.this)).show();
  }

  @Override
  public void onFinished()
  {
    activity.pendingRequest = null;
  }
}
