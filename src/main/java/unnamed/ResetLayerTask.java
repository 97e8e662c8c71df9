/*
 * Runnable that, when run, calls setLayerType(0, null) on the holder's mView.
 */
package unnamed;

public class ResetLayerTask implements Runnable {
    public final LayerAnimations.Host holder;

    public ResetLayerTask(LayerAnimations.Host holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.mView.setLayerType(0, null);
    }
}
