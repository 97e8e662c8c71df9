/*
 * Abstract base with an int offset and an abstract applyFraction(View, float).
 */
package unnamed;

import android.view.View;

public abstract class ViewTransform2 {
    public int offset;
    public abstract void applyFraction(View v, float f);
}
