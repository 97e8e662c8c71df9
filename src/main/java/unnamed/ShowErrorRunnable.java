/*
 * When run, shows the message as a short toast with the application context; the download handler
 * argument is not stored.
 */
package unnamed;

import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;

public class ShowErrorRunnable implements Runnable {

    public final String message;

    public ShowErrorRunnable(DownloadHandler downloadHandler, String message) {
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(LemonUtilities.sApplicationContext, message, Toast.LENGTH_SHORT).show();
    }
}
