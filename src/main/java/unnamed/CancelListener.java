/*
 * Cancels the pending JavaScript dialog result when its dialog is cancelled. The chrome client
 * argument is not kept.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.fenvoro.app.view.ChestnutContentView;

public class CancelListener implements DialogInterface.OnCancelListener {

    public final JsResult result;

    public CancelListener(ChestnutContentView.PageChromeClient pagechromeclient, JsResult jsresult) {
        result = jsresult;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        result.cancel();
    }
}
