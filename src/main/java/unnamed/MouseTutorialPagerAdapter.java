/*
 * Pager adapter for a fixed set of four mouse tutorial pages, built on demand. instantiateItem
 * creates the page view for a position, gives it the pager's context and page listener, tags it
 * with its class simple name and adds it to the container. destroyItem removes it again, and
 * isViewFromObject compares by identity because the page view itself is the key object.
 * getItemPosition maps a live page back to its fixed index by its type.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.app.tutorials.MouseTutorialDragPageView;
import com.fenvoro.app.tutorials.MouseTutorialMovePageView;
import com.fenvoro.app.tutorials.MouseTutorialRightClickPageView;
import com.fenvoro.app.tutorials.MouseTutorialViewPager;

public class MouseTutorialPagerAdapter extends PagerAdapter {
    public final MouseTutorialViewPager pager;

    public MouseTutorialPagerAdapter(MouseTutorialViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof MouseTutorialMovePageView) {
            return 0;
        } else if (object instanceof MouseTutorialDragPageView) {
            return 1;
        } else if (object instanceof MouseTutorialRightClickPageView) {
            return 2;
        } else if (object instanceof MouseTutorialClickPageView) {
            return 3;
        } else {
            // An object that is none of the four page types keeps its current position instead of
            // being reported as removed.
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;

        switch (position) {
            case 0:
                v = new MouseTutorialMovePageView(pager.getContext(), MouseTutorialViewPager.getPageListener(pager));
                break;
            case 1:
                v = new MouseTutorialDragPageView(pager.getContext(), MouseTutorialViewPager.getPageListener(pager));
                break;
            case 2:
                v = new MouseTutorialRightClickPageView(pager.getContext(), MouseTutorialViewPager.getPageListener(pager));
                break;
            // Position 3, and any position past it, falls back to the click page; getCount keeps
            // requested positions within 0 to 3.
            default:
                v = new MouseTutorialClickPageView(pager.getContext(), MouseTutorialViewPager.getPageListener(pager));
                break;
        }

        v.setTag(v.getClass().getSimpleName());
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
