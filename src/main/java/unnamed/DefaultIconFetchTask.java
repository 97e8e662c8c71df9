/*
 * Builds a shortcut icon bitmap off the UI thread and hands it to a callback. doInBackground picks
 * the icon style from LemonUtilities.isPlus(), and onPostExecute passes the bitmap on. The
 * fragment passed to the constructor is not stored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.fenvoro.app.AddShortcutFragment;
import com.fenvoro.lemonade.LemonUtilities;

import org.chromium.base.Callback;

public class DefaultIconFetchTask extends AsyncTask<Void, Void, Bitmap> {

    public final Context context;
    public final String title;
    public final Bitmap icon;
    public final String url;
    public final Callback<Bitmap> callback;

    public DefaultIconFetchTask(AddShortcutFragment addShortcutFragment, Context context,
    		String title, Bitmap icon, String url, Callback<Bitmap> callback) {
        this.context = context;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Bitmap doInBackground(Void[] params) {
    	// The title is only used on this branch; otherwise the icon is built from the source
    	// bitmap and URL alone.
    	if(LemonUtilities.isPlus()) {
    		return QueryUtils.createTitledShortcutIcon(this.context, this.title, this.icon, this.url);
    	}
    	else {
    		return QueryUtils.createShortcutIcon(this.context, this.icon, this.url);
    	}
    }

    @Override
    public void onPostExecute(Bitmap result) {
        // AsyncTask calls this on the main thread, so the callback may touch views directly.
        this.callback.onResult(result);
    }
}
