/*
 * Computes an orientation for the paint activity on a background thread. It then locks the
 * activity to that orientation and starts image loading only if the screen already has that shape.
 */
package unnamed;

import android.os.AsyncTask;

import net.hockeyapp.android.PaintActivity;

public class ImageLoadTask2 extends AsyncTask {
    public final PaintActivity paintActivity;

    public ImageLoadTask2(PaintActivity paintActivity) {
        this.paintActivity = paintActivity;
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] args) {
        // Runs on a worker thread, and its Integer result is handed to onPostExecute on the main
        // thread.
        return QueryUtils.computeOrientation(this.paintActivity, PaintActivity.a(this.paintActivity));
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        Integer orientation = (Integer) result;
        this.paintActivity.setRequestedOrientation(orientation.intValue());
        // Wider-than-tall maps to 0 and otherwise to 1, which are Android's landscape and portrait
        // orientation constants. For example, a 1080x1920 screen gives 1, so a result of 0 means
        // the activity will be recreated and loading is skipped.
        if ((this.paintActivity.getResources().getDisplayMetrics().widthPixels > this.paintActivity.getResources().getDisplayMetrics().heightPixels ? 0 : 1) != orientation.intValue()) {
            ErrorLog.warn(null, "Image loading skipped because activity will be destroyed for orientation change.");
        } else {
            PaintActivity.b(this.paintActivity);
        }
    }
}
