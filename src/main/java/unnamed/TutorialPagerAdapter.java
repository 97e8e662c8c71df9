/*
 * Hands the subclass's page views to a ViewPager, adding each to the container when it is
 * instantiated and removing it when destroyed, so the same view objects serve every visit to a
 * position.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over a fixed list of tutorial pages.
 */
public abstract class TutorialPagerAdapter extends PagerAdapter {
    public abstract List<? extends View> getPages();

    @Override
    public int getCount() {
        return getPages().size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = getPages().get(position);
        // Skips a page that already has a parent, since addView would throw for it.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
