package unnamed;

import android.view.View;

/**
 * Animations run on a hardware layer; the host's view gets the layer, and a
 * {@link ResetLayerTask} drops it.
 */
public class LayerAnimations {
    /**
     * mView is public and not final, so it can be set after the Host is made.
     */
    public static class Host {
        public View mView;
    }
}
