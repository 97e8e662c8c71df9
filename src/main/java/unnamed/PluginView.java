package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view that shows one plugin object of a page, identified by the engine's object id.
 */
public abstract class PluginView extends FrameLayout {
    public PluginView(Context context) {
        super(context);
    }

    /**
     * The engine's id of the plugin object this view shows.
     */
    public abstract long getObjectId();
}
