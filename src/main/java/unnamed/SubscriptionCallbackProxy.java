/*
 * Forwards platform MediaBrowser subscription results to the object that encloses the callback,
 * reached through a cast. When the weak reference Wo yields nothing, the whole item list is
 * delivered once. Otherwise it walks two parallel lists taken from that object. Each entry with
 * null options gets the full list, and each with options gets the page cut by applyOptions. Errors
 * go straight to the same enclosing object.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class SubscriptionCallbackProxy<T extends SubscriptionListener> extends MediaBrowser.SubscriptionCallback {
    public final T callback;

    public SubscriptionCallbackProxy(T callback) {
        this.callback = callback;
    }

    @Override
    public void onChildrenLoaded(String parentId,
            List<MediaBrowser.MediaItem> children) {
        MediaBrowserCompat.k.a holder = (MediaBrowserCompat.k.a) callback;
        WeakReference<MediaBrowserCompat.j> subscriptionRef = holder.this$0.Wo;
        // A null reference and a cleared one are treated the same way.
        MediaBrowserCompat.j subscription = subscriptionRef == null ? null : subscriptionRef.get();
        if (subscription == null) {
            // No subscription options recorded: deliver the whole list.
            holder.this$0.onChildrenLoaded(parentId, MediaBrowserCompat.MediaItem.f(children));
        } else {
            // The item list is built once and shared by every delivery in the loop.
            List<MediaBrowserCompat.MediaItem> onLoadResult = MediaBrowserCompat.MediaItem.f(children);
            List<MediaBrowserCompat.k> callbackList = subscription.Ud();
            List<Bundle> optionsList = subscription.Vd();
            // The loop is bounded by the first list, and the options list is read at the same
            // index, so it must be at least as long.
            for (int i = 0; i < callbackList.size(); ++i) {
                Bundle options = optionsList.get(i);
                if (options == null) {
                    holder.this$0.onChildrenLoaded(parentId, onLoadResult);
                } else {
                    holder.this$0.onChildrenLoaded(parentId, applyOptions(onLoadResult, options),
                            options);
                }
            }
        }
    }

    /**
     * Returns the page of the list that the options ask for.
     */
    private List<MediaBrowserCompat.MediaItem> applyOptions(List<MediaBrowserCompat.MediaItem> list,
            final Bundle options) {
        // A null list stays null whatever the options say.
        if (list == null) {
            return null;
        }
        // The default of -1 marks a key as absent from the bundle.
        int page = options.getInt("android.media.browse.extra.PAGE", -1);
        int pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
        if (page == -1 && pageSize == -1) {
            // When neither key is present the list is returned unchanged.
            return list;
        }
        // Example: page 2 with page size 10 gives indexes 20 to 30; on a 25-item list the end is
        // clipped to 25.
        int fromIndex = pageSize * page;
        int toIndex = fromIndex + pageSize;
        // A negative page, a size below 1, or a start past the end gives an empty list. For
        // example page 3 with size 10 on 25 items starts at 30. Setting only the page, with the
        // size left at -1, is also empty.
        if (page < 0 || pageSize < 1 || fromIndex >= list.size()) {
            return Collections.emptyList();
        }
        if (toIndex > list.size()) {
            toIndex = list.size();
        }
        // subList returns a view backed by the given list, not a copy.
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public void onError(String id) {
        ((MediaBrowserCompat.k.a) callback).this$0.onError(id);
    }
}
