/*
 * Loads a scaled bitmap off the main thread and sets it on the target ImageView. execute must
 * receive a Context, a Uri, a maximum width and a maximum height as Integers, in that order.
 * onPreExecute turns on view-bounds adjustment first. doInBackground loads through QueryUtils, and
 * onPostExecute sets the image only when loading succeeded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {
    public final ImageView imageTarget;

    public ImageLoadTask(ImageView imageTarget) {
        this.imageTarget = imageTarget;
    }

    @Override
    public Bitmap doInBackground(Object[] params) {
        Context context = (Context) params[0];
        Uri uri = (Uri) params[1];
        // Wrong types or fewer than four parameters throw here, on the background thread.
        Integer maxWidth = (Integer) params[2];
        Integer maxHeight = (Integer) params[3];
        Bitmap image = null;
        try {
            image = QueryUtils.loadScaledBitmap(context, uri, maxWidth.intValue(), maxHeight.intValue());
        } catch (IOException e) {
            ErrorLog.log("Could not load image into ImageView.", e);
        }
        return image;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            this.imageTarget.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onPreExecute() {
        this.imageTarget.setAdjustViewBounds(true);
    }
}
