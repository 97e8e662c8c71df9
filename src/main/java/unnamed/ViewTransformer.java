package unnamed;

import android.view.View;

import com.dev.sacot41.scviewpager.SCViewPager;

import java.util.ArrayList;

/**
 * Moves one decoration view of a paging tutorial with the pager: on each scrolled frame it applies
 * its transitions of the page being scrolled (page == position) with the scroll offset.
 */
public class ViewTransformer implements SCViewPager.PageAnimation {
    public final View view;
    public final ArrayList<PositionTransition> transitions = new ArrayList<>();

    public ViewTransformer(View view) {
        this.view = view;
    }

    public void addTransition(PositionTransition transition) {
        transitions.add(transition);
    }

    /** Sets the view's alpha before any transition runs. */
    public void setInitialAlpha(float alpha) {
        // Applied once, not per frame; after this, only applyTransformation changes the view.
        view.setAlpha(alpha);
    }

    /** Places the view at a start offset (a null axis is left as it is). */
    public void addTranslationRange(Integer x, Integer y) {
        // Integer rather than int, so null can leave an axis unchanged. Non-null values are set
        // absolutely, not added.
        if (x != null) {
            view.setTranslationX(x);
        }
        if (y != null) {
            view.setTranslationY(y);
        }
    }

    @Override
    public void applyTransformation(int position, float offset) {
        for (PositionTransition transition : transitions) {
            // viewId is compared with the page position, so a transition runs only while its page
            // is the one scrolled; several may match.
            if (transition.viewId == position) {
                transition.applyTransition(view, offset);
            }
        }
    }
}
