package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a fixed horizontal offset before every item but the first; a negative offset makes
 * neighbouring items overlap.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    public final int offset;

    public ItemOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), given for a view being removed, also gets 0. With offset -20, each
        // later item starts 20 px over its neighbour.
        outRect.set(position > 0 ? offset : 0, 0, 0, 0);
    }
}
