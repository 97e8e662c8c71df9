package unnamed;

/**
 * Told by a {@link DismissRelay} when its popup is dismissed.
 */
public interface PopupController {
    /**
     * Called by DismissRelay after its popup has been dismissed.
     */
    void onDismiss();
}
