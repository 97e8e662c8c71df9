/*
 * Item decoration that splits a fixed spacing among the columns of a grid so every cell keeps the
 * same width. The column comes from the adapter position modulo spanCount, so each item is assumed
 * to take one span.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid of {@link #spanCount} columns, and around it when
 * includeEdge is set.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Not final so the column count can change; it must stay above zero or the modulo and
     * divisions throw.
     */
    public int spanCount;
    public final int spacing;
    public final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns get left/right 30/10, 20/20 and 10/30, each
            // 40 in total, and neighbours add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the same grid gets 0/20, 10/10 and 20/0: 20 per cell, 30 between
            // neighbours and none at the sides.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get spacing on top only, so no space is added above the first
            // row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
