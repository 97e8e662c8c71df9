/*
 * Starts a thumbnail capture for a tab when subscribed. It records the emitter's hash code and
 * stores the emitter in the tab's pending captures under that hash, so the result can be matched
 * back to it. It then asks the capture target for a capture sized to the thumbnail. If there is no
 * capture target, the emitter gets a NullPointerException.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.Tab;

import java.util.ArrayList;

public class ViewportCallback implements Observable2.OnSubscribe {
    public final Tab tab;
    public final ArrayList loadedHashes;

    public ViewportCallback(Tab tab, ArrayList arrayList) {
        this.tab = tab;
        this.loadedHashes = arrayList;
    }

    @Override
    public void call(Object obj) {
        Emitter ye = (Emitter) obj;
        if (Tab.getCaptureTarget(this.tab) == null) {
            ye.onError(new NullPointerException());
            return;
        }
        this.loadedHashes.add(Integer.valueOf(ye.hashCode()));
        Tab.getPendingCaptures(this.tab).put(ye.hashCode(), ye);
        Dimensions contentSize = Tab.getPageHolder(this.tab).getPage().getContentSize();
        int i;
        if (LemonUtilities.isDesktop()) {
            // Width that gives the captured area the thumbnail's aspect ratio. For example,
            // content height 1000 and a 200x100 thumbnail give 1000 / 100 * 200 = 2000.
            i = (int) (((float) contentSize.mHeight) / Tab.getThumbnailHeight(this.tab) * ((float) Tab.getThumbnailWidth(this.tab)));
            Tab.getCaptureTarget(this.tab).requestCapture(ye.hashCode(), 0, 0, i, contentSize.mHeight, Tab.getThumbnailWidth(this.tab), Tab.getThumbnailHeight(this.tab));
            return;
        }
        // Thumbnail height that keeps the content's aspect ratio. For example, thumbnail width 200
        // and content 1000x3000 give 200 / 1000 * 3000 = 600.
        i = (int) (((float) Tab.getThumbnailWidth(this.tab)) / ((float) contentSize.mWidth) * ((float) contentSize.mHeight));
        Tab.getCaptureTarget(this.tab).requestCapture(ye.hashCode(), 0, 0, contentSize.mWidth, contentSize.mHeight, Tab.getThumbnailWidth(this.tab), i);
    }
}
