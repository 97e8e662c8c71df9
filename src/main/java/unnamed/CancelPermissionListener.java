/*
 * Cancel handler for a permission dialog. When the dialog is cancelled, it answers the stored
 * request id for the stored permission array through PuffinPage, always with the fixed response
 * code 2.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class CancelPermissionListener implements DialogInterface.OnCancelListener {
    public final PuffinPage page;
    public final int requestId;
    public final int[] permissions;

    public CancelPermissionListener(PuffinPage page, int requestId, int[] permissions) {
        this.page = page;
        this.requestId = requestId;
        this.permissions = permissions;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        PuffinPage.invokeRespondPermissionsRequest(this.page, this.requestId, this.permissions, 2);
    }
}
