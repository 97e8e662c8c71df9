/*
 * Handles a click on a page's permission dialog by finishing the permission request identified by
 * requestId.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class AllowPermissionListener implements DialogInterface.OnClickListener {

    public final PuffinPage page;
    public final String[] choices;
    public final int requestId;
    public final int[] results;

    public AllowPermissionListener(PuffinPage puffinpage, String as[], int i, int ai[]) {
        page = puffinpage;
        choices = as;
        requestId = i;
        results = ai;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // With no choices, the stored results go straight back for requestId, with 0 as the last
        // argument. Otherwise the choices are passed to requestAndroidPermissions with the same id
        // and results.
        if (choices == null) {
            PuffinPage.invokeRespondPermissionsRequest(page, requestId, results, 0);
        } else {
            PuffinPage.requestAndroidPermissions(page, requestId, results, choices);
        }
    }
}
