package unnamed;

import android.content.Context;

/**
 * The browser client's callbacks for the app's lifecycle handler: as
 * {@link BookmarkCallbacksImpl}, and an export request from the engine writes the bookmarks file
 * through the start page (on the main thread).
 */
public class PuffinBookmarkCallbacks extends BookmarkCallbacksImpl {
    public final PuffinLifecycleHandler handler;

    public PuffinBookmarkCallbacks(PuffinLifecycleHandler handler, Context context,
                                   BrowserActivityTracker activityTracker) {
        super(context, activityTracker);
        this.handler = handler;
    }

    @Override
    public void onBookmarkExport() {
        // Without a start-page bridge the export request is dropped.
        StartPageBridge bridge = handler.chestnutBridge;
        if (bridge != null) {
            // Posted rather than run here, so the export happens later on the handler's thread,
            // not inside the engine's call.
            handler.mHandler.post(new ExportBookmarksTask(bridge));
        }
    }
}
