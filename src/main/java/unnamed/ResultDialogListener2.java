/*
 * Dialog button listener that reports result code 2 to the save-password responder whenever its
 * button is clicked; the dialog argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class ResultDialogListener2 implements DialogInterface.OnClickListener {
    public final PuffinPage.SavePasswordResponder pageResult;

    public ResultDialogListener2(LoginSaveDialog dialog, PuffinPage.SavePasswordResponder pageResult) {
        this.pageResult = pageResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        pageResult.setResult(2);
    }
}
