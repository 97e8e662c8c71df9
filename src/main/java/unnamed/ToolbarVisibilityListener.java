/*
 * Makes the toolbar visible when an animation starts and applies the requested end visibility when
 * it ends, unless the animation was cancelled first.
 */
package unnamed;

import android.view.View;

public class ToolbarVisibilityListener extends ViewAnimationCallback {

	public final ToolbarWrapper owner;
	public final int endVisibility;
	/**
	 * Never reset once set, so a cancelled listener never applies the end visibility.
	 */
	public boolean cancelled;

	public ToolbarVisibilityListener(ToolbarWrapper wrapper, int i)
	{
		cancelled = false;
		owner = wrapper;
		endVisibility = i;
	}

	@Override
	public void onAnimationCancel(View view)
	{
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(View view)
	{
		if (!cancelled)
		{
			owner.mToolbar.setVisibility(endVisibility);
		}
	}

	@Override
	public void onAnimationStart(View view)
	{
		owner.mToolbar.setVisibility(View.VISIBLE);
	}
}
