/*
 * Deferred call that passes the controller's uw field and the two views captured at construction
 * to the static AlertController.a method; uw is read when the runnable runs, not when it is built.
 */
package unnamed;

import android.support.v7.app.AlertController;
import android.view.View;

public class AlertLayoutRunnable implements Runnable {
    public final AlertController alertController;
    public final View contentView;
    public final View buttonView;

    public AlertLayoutRunnable(AlertController alertController, View contentView, View buttonView) {
        this.alertController = alertController;
        this.contentView = contentView;
        this.buttonView = buttonView;
    }

    @Override
    public void run() {
        AlertController.a(alertController.uw, contentView, buttonView);
    }
}
