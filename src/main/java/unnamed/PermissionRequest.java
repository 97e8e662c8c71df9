/*
 * Holds the callback for one pending permission request; only the callback is kept from the
 * arguments.
 */
package unnamed;

public class PermissionRequest {
    public PermissionUtils.PermissionCallback callback;

    public PermissionRequest(String[] permissions, PermissionUtils.PermissionCallback callback) {
        this.callback = callback;
    }
}
