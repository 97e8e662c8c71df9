/*
 * A dialog button handler that always reports result code 1 to the save-password responder,
 * whichever button it is attached to, since the which argument is not examined.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class ResultDialogListener implements DialogInterface.OnClickListener {
  public final PuffinPage.SavePasswordResponder resultTarget;

  public ResultDialogListener(LoginSaveDialog owner, PuffinPage.SavePasswordResponder responder) {
    this.resultTarget = responder;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.resultTarget.setResult(1);
  }
}
