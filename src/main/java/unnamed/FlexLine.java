/*
 * Holds a line of flex items: index range, summed grow and shrink factors, main and cross sizes,
 * baselines and the indexes list. It also keeps the outer box that the line's views cover.
 * addViewBounds widens that box one view at a time, taking each view's margins and the caller's
 * border offsets into account. The bounds start at opposite extremes, so the first view added sets
 * them outright.
 */
package unnamed;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of flex items and the bounds they cover.
 */
public class FlexLine {
    public int firstIndex;

    public int lastIndex;

    public float totalFlexGrow;

    public float totalFlexShrink;

    /**
     * Includes the divider length, which getAvailableMainSize subtracts.
     */
    public int mainSize;

    public int crossSize;

    public int firstBaseline;

    public int maxBaseline;

    public List<Integer> indexes;

    public int itemCount;

    public int dividerLength;

    public int crossSizeBefore;

    /**
     * Start at the widest opposite values so any real coordinate replaces them; until a view is
     * added, minLeft is greater than maxRight.
     */
    public int minLeft = Integer.MAX_VALUE;
    public int maxRight = Integer.MIN_VALUE;

    public int minTop = Integer.MAX_VALUE;
    public int maxBottom = Integer.MIN_VALUE;

    public int getAvailableMainSize() {
        // For example, a main size of 300 with 20 of dividers leaves 280.
        return mainSize - dividerLength;
    }

    public FlexLine() {
        indexes = new ArrayList<>();
    }

    /**
     * Grows this line's bounds to take in the view and its margins.
     */
    public void addViewBounds(View view, int leftWithBorderLine, int topWithBorderLine,
            int rightWithBorderLine, int bottomWithBorderLine) {
        // The view's layout params must implement FlexItem or this cast throws.
        FlexItem flexItem = (FlexItem) view.getLayoutParams();
        // For example, a view at left 100 with margin 8 and border offset 4 reaches to 88 on the
        // left.
        int left = view.getLeft() - flexItem.getMarginLeft() - leftWithBorderLine;
        minLeft = Math.min(minLeft, left);
        int top = view.getTop() - flexItem.getMarginTop() - topWithBorderLine;
        minTop = Math.min(minTop, top);
        int right = view.getRight() + flexItem.getMarginRight() + rightWithBorderLine;
        maxRight = Math.max(maxRight, right);
        int bottom = view.getBottom() + flexItem.getMarginBottom() + bottomWithBorderLine;
        maxBottom = Math.max(maxBottom, bottom);
    }
}
