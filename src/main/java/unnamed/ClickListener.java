/*
 * Dialog button handler that confirms the held JavaScript result when clicked; the chrome client
 * passed to the constructor is not kept.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.fenvoro.app.view.ChestnutContentView;

public class ClickListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public ClickListener(ChestnutContentView.PageChromeClient pageChromeClient, JsResult jsResult) {
        result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        result.confirm();
    }
}
