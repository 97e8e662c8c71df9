package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class AllowPermissionListener implements DialogInterface.OnClickListener {

    public final PuffinPage this$0;
    public final String[] choices;
    public final int val$requestId;
    public final int[] results;

    public AllowPermissionListener(PuffinPage puffinpage, String as[], int i, int ai[]) {
        this$0 = puffinpage;
        choices = as;
        val$requestId = i;
        results = ai;
    }

    /**
     * Without choices, the page is answered at once with the results and 0. Otherwise the choices
     * are requested under the same request id.
     */
    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        if (choices == null) {
            PuffinPage.invokeRespondPermissionsRequest(this$0, val$requestId, results, 0);
        } else {
            PuffinPage.requestAndroidPermissions(this$0, val$requestId, results, choices);
        }
    }
}
