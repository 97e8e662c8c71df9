/*
 * Saves a bitmap as a JPEG in a subfolder of the activity's cache directory on a background
 * thread, then hands the file back to the caller and finishes the activity. The file name is the
 * activity's source file name with its extension replaced by .jpg. doInBackground sets the result
 * field, and onPostExecute reads it later on the main thread.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.hockeyapp.android.PaintActivity;

public class BitmapSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final PaintActivity activity;
    public final Bitmap bitmap;
    public File result;

    public BitmapSaveTask(PaintActivity paintActivity, Bitmap bitmap) {
        this.activity = paintActivity;
        this.bitmap = bitmap;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File dir = new File(activity.getCacheDir(), "HockeyApp");

        boolean saved = false;
        // If the folder neither exists nor can be created, nothing is written and the task reports
        // false.
        if (dir.exists() || dir.mkdir()) {
            FileOutputStream out;
            String origFile = InputHistory.getFileName(activity, PaintActivity.a(activity));
            // The prefix is everything before the last dot, or the whole name when it has none. For
            // example, "shot.png" is saved as "shot.jpg", or as "shot_1.jpg" or "shot_2.jpg" when
            // that name is taken.
            int dot = origFile.lastIndexOf('.');
            String filePrefix = dot == -1 ? origFile : origFile.substring(0, dot);
            result = new File(dir, filePrefix + ".jpg");

            // Suffixes count up from 1, and the first file name that does not exist yet is used.
            for (int i = 1; result.exists(); i++) {
                result = new File(dir, filePrefix + "_" + i + ".jpg");
            }

            try {
                out = new FileOutputStream(result);
                // Quality 100 is the highest JPEG setting. If compress or close throws, the error
                // is logged and saved stays false.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                saved = true;
            } catch (IOException e) {
                ErrorLog.log("Could not save image.", e);
            }

        }
        return saved;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // On success RESULT_OK (-1) is set, with the file URI under imageUri. On failure
        // RESULT_CANCELED (0) is set. In both cases the result goes on the parent activity when
        // there is one.
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("imageUri", Uri.fromFile(this.result));
            if (activity.getParent() == null) {
                activity.setResult(-1, intent);
            } else {
                activity.getParent().setResult(-1, intent);
            }
        } else if (activity.getParent() == null) {
            activity.setResult(0);
        } else {
            activity.getParent().setResult(0);
        }
        activity.finish();
    }
}
