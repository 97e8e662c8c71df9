package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.hockeyapp.android.PaintActivity;

/**
 * Writes the bitmap as a JPEG in the cache "HockeyApp" directory, then sets the activity result
 * with the file URI and finishes.
 */
public class BitmapSaveTask extends AsyncTask<Void, Void, Boolean> {
    public final PaintActivity this$0;
    public final Bitmap bitmap;
    public File result;

    public BitmapSaveTask(PaintActivity paintActivity, Bitmap bitmap) {
        this.this$0 = paintActivity;
        this.bitmap = bitmap;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File dir = new File(this$0.getCacheDir(), "HockeyApp");

        boolean saved = false;
        // If the directory is missing and cannot be created, nothing is written and the result is
        // false.
        if (dir.exists() || dir.mkdir()) {
            FileOutputStream out;
            String origFile = InputHistory.getFileName(this$0, PaintActivity.a(this$0));
            // The prefix is everything before the last dot, or the whole name when it has none. For
            // example, "shot.png" is saved as "shot.jpg", or as "shot_1.jpg" or "shot_2.jpg" when
            // that name is taken.
            int dot = origFile.lastIndexOf('.');
            String filePrefix = dot == -1 ? origFile : origFile.substring(0, dot);
            result = new File(dir, filePrefix + ".jpg");

            for (int i = 1; result.exists(); i++) {
                result = new File(dir, filePrefix + "_" + i + ".jpg");
            }

            try {
                out = new FileOutputStream(result);
                // Quality 100. An IOException is logged and leaves saved false.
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
        if (result) {
            Intent intent = new Intent();
            intent.putExtra("imageUri", Uri.fromFile(this.result));
            if (this$0.getParent() == null) {
                this$0.setResult(-1, intent);
            } else {
                this$0.getParent().setResult(-1, intent);
            }
        } else if (this$0.getParent() == null) {
            this$0.setResult(0);
        } else {
            this$0.getParent().setResult(0);
        }
        this$0.finish();
    }
}
