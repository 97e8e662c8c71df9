/*
 * Gives ViewBoundsHelper horizontal edges in the layout manager's coordinates: the content area
 * inside the left and right padding, and each child's decorated edges pushed outward by its
 * margins.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/*
 * Horizontal bounds of a layout manager and its children
 */
public class ViewBoundsCallbackImpl implements ViewBoundsHelper.ViewBoundsCallback {
    public final RecyclerView.LayoutManager layoutManager;

    public ViewBoundsCallbackImpl(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getEndAfterPadding() {
        // Right edge of the content area; for example, a width of 1080 with right padding 16 gives
        // 1064.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    @Override
    public int getChildEndWithMargin(View view) {
        // Children must carry RecyclerView.LayoutParams, or this cast throws.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return layoutManager.getDecoratedRight(view) + layoutParams.rightMargin;
    }

    @Override
    public View getChildAt(int i) {
        return layoutManager.getChildAt(i);
    }

    @Override
    public int getStartAfterPadding() {
        return layoutManager.getPaddingLeft();
    }

    @Override
    public int getChildStartWithMargin(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The margin is subtracted on the left side; for example, a decorated left of 40 with
        // margin 8 gives 32.
        return layoutManager.getDecoratedLeft(view) - layoutParams.leftMargin;
    }
}
