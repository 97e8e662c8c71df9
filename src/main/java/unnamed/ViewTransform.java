/*
 * Wraps one view so it can be moved, faded and driven by keyed position transitions. addAnimation
 * files each transition under its viewId. dispatchAnimation then applies every transition stored
 * under a key to the view, at the given proportion.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewTransform {
    public int lastKey = 0;
    public View view;
    public HashMap<Integer, ArrayList<PositionTransition>> keyedAnimations;

    public ViewTransform(View view) {
        this.view = view;
        this.keyedAnimations = new HashMap<>();
    }

    /**
     * A null argument leaves that axis unchanged. For example, setPosition(10, null) moves only x.
     */
    public void setPosition(Integer x, Integer y) {
        if (x != null) {
            this.view.setX((float) x.intValue());
        }
        if (y != null) {
            this.view.setY((float) y.intValue());
        }
        this.view.requestLayout();
    }

    public final void dispatchAnimation(int animationKey, float proportion) {
        ArrayList<PositionTransition> transitions = this.keyedAnimations.get(animationKey);
        // A key with no transitions does nothing.
        if (transitions != null) {
            for (PositionTransition transition : transitions) {
                transition.applyTransition(this.view, proportion);
            }
        }
    }

    public void setAlpha(float proportion) {
        this.view.setAlpha(proportion);
        this.view.requestLayout();
    }

    public void addAnimation(PositionTransition pt) {
        // Transitions are grouped by viewId, so the key passed to dispatchAnimation must match
        // that id. A second transition under the same id is appended rather than replacing the
        // first.
        ArrayList<PositionTransition> animationList = this.keyedAnimations.get(pt.viewId);
        if (animationList == null) {
            animationList = new ArrayList<>();
        }
        animationList.add(pt);
        this.keyedAnimations.put(pt.viewId, animationList);
    }
}
