/*
 * Delivers a bitmap to the tab's pending callback stored under requestId, removing the entry first
 * so each request is answered at most once; ids with no entry are ignored.
 */
package unnamed;

import rx.functions.Action1;

import android.graphics.Bitmap;

import com.fenvoro.tab.Tab;

public class TabBitmapCallback implements Action1 {

	public final Tab tab;
	public final int requestId;
	
	public TabBitmapCallback( Tab tabValue, int requestIdValue)
	{
		tab = tabValue;
		requestId = requestIdValue;
	}
	
	@Override
	public void call(Object o)
	{
		Bitmap bitmap = (Bitmap)o;
		ResultObserver request = (ResultObserver) tab.pendingCallbacks.get(requestId);
		if (request != null)
		{
			tab.pendingCallbacks.remove(Integer.valueOf(requestId));
			request.deliver(bitmap);
		}
	}

}
