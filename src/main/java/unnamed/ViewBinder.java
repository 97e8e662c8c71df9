package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the checked-in {@code *_ViewBinding} classes: the members of butterknife's
 * {@code Utils} that they call, passed on to it (a missing view or one of the wrong type throws an
 * IllegalStateException naming the field).
 */
public final class ViewBinder {
    private ViewBinder() {
    }

    /**
     * The "who" argument names the field in the thrown message, so a failed lookup points at its
     * binding.
     */
    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
