/*
 * Fetches the size of a download in the background. doInBackground opens the task URL with
 * "&type=apk" appended and returns its Content-Length. onPostExecute stores that in mSize and
 * calls handle when it is positive, or handleWithFlag with false otherwise. The Object-typed
 * overrides cast to the typed overloads.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

public class ContentSizeTask extends AsyncUrlTask {
    public long mSize;

    public ContentSizeTask(Context context, String url, TaskNotifier notifier) {
        super(context, url, notifier);
    }

    @Override
    public Long doInBackground(Object[] params) {
        return this.doInBackground(((Void[])params));
    }

    @Override
    public void onPostExecute(Object obj) {
        this.onPostExecute(((Long)obj));
    }

    @Override
    public void onProgressUpdate(Object[] params) {
        this.onProgressUpdate(((Integer[])params));
    }

    public void onPostExecute(Long size) {
        this.mSize = size.longValue();
        if(this.mSize > 0) {
            this.mNotifier.handle(this);
        }
        else {
            this.mNotifier.handleWithFlag(this, Boolean.valueOf(false));
        }
    }

    public Long doInBackground(Void[] params) {
        try {
            // getContentLength gives -1 when the header is absent, so an unknown size takes the
            // same handleWithFlag path as an IOException, which returns 0.
            return ((long)this.openConnection(new URL(this.mUrlString + "&type=apk"), 6).getContentLength());
        }
        catch(IOException ex) {
            ErrorLog.log("Failed to get size " + this.mUrlString, ex);
            return Long.valueOf(0);
        }
    }

    public void onProgressUpdate(Integer[] values) {
    }
}
