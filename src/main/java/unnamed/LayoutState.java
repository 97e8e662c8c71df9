/*
 * Mutable holder for the values of one layout pass: space still available, current position, item
 * and layout directions, start and end lines, and recycling and pre-layout flags.
 */
package unnamed;

public class LayoutState {

    public boolean isRecycling;

    public int layoutDirection;

    /**
     * Recycling is on unless a caller turns it off.
     */
    public boolean shouldRecycle = true;

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int startLine = 0;

    public int endLine = 0;

    public boolean isPreLayout;

    @Override
    public String toString() {
        // Prints the numeric fields only; the three boolean flags are left out.
        return "LayoutState{" +
                "mAvailable=" + available +
                ", mCurrentPosition=" + currentPosition +
                ", mItemDirection=" + itemDirection +
                ", mLayoutDirection=" + layoutDirection +
                ", mStartLine=" + startLine +
                ", mEndLine=" + endLine +
                '}';
    }
}
