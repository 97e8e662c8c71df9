package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the tablet tab strip: the support library's default add, remove, move and
 * change animations.
 */
public class TaskScheduler extends DefaultItemAnimator {
}
