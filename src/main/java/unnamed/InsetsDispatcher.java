/*
 * Insets listener for a ViewPager. The pager's own handling runs first; any insets it does not
 * consume go to each child, and the returned insets keep, per side, the smallest system window
 * inset. A reused Rect carries the running minimum.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

/**
 * Dispatches window insets to every child of a {@link android.support.v4.view.ViewPager} and
 * returns the insets reduced to the smallest system window insets left by the pager or any child.
 */
public class InsetsDispatcher implements OnApplyWindowInsetsListener {
    public final ViewPager viewPager;
    public final Rect insets;

    public InsetsDispatcher(ViewPager viewPager) {
        this.viewPager = viewPager;
        insets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // If the pager's own handling consumes the insets, the children receive nothing and the
        // consumed result is returned unchanged.
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (insets.isConsumed()) {
            return insets;
        }

        Rect from = this.insets;
        from.left = insets.getSystemWindowInsetLeft();
        from.top = insets.getSystemWindowInsetTop();
        from.right = insets.getSystemWindowInsetRight();
        from.bottom = insets.getSystemWindowInsetBottom();

        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child receives the same insets, not what an earlier child left. Example: the
            // pager has top 48, one child returns top 0 and another returns 48, so the minimum,
            // and the returned top, is 0.
            WindowInsetsCompat result = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), insets);
            from.left = Math.min(result.getSystemWindowInsetLeft(), from.left);
            from.top = Math.min(result.getSystemWindowInsetTop(), from.top);
            from.right = Math.min(result.getSystemWindowInsetRight(), from.right);
            from.bottom = Math.min(result.getSystemWindowInsetBottom(), from.bottom);
        }
        return insets.replaceSystemWindowInsets(from.left, from.top, from.right, from.bottom);
    }
}
