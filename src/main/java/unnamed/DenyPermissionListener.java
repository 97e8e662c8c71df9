/*
 * Dialog button handler that answers a pending page permission request. It passes the stored
 * request id and grant results back to the page through a static helper on PuffinPage.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class DenyPermissionListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;
    public final int requestId;
    public final int[] grantResults;

    public DenyPermissionListener(PuffinPage page, int requestId, int[] grantResults) {
        this.page = page;
        this.requestId = requestId;
        this.grantResults = grantResults;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PuffinPage.invokeRespondPermissionsRequest(this.page, this.requestId, grantResults, 1);
    }
}
