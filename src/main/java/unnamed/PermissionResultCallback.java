/*
 * Sends an Android permission result back to the page. Only a first grant entry of 0 (granted)
 * yields 0; an empty array or a denial yields 2. The request id and the stored results array are
 * passed along unchanged.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class PermissionResultCallback implements PermissionUtils.PermissionCallback {
    public final PuffinPage page;
    public final int requestId;
    public final int[] results;

    public PermissionResultCallback(PuffinPage page, int requestId, int[] results) {
        super();
        this.page = page;
        this.requestId = requestId;
        this.results = results;
    }

    @Override
    public void onResult(int[] grantResults) {
        int result = 2;
        if (grantResults.length > 0 && grantResults[0] == 0){
            result = 0;
        }
        PuffinPage.invokeRespondPermissionsRequest(this.page, this.requestId, this.results, result);
    }
}
