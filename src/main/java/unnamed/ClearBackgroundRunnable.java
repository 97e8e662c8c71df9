/*
 * When run, clears a page's content view background by setting background resource 0, which
 * removes it.
 */
package unnamed;

import com.fenvoro.lemonade.PuffinPage;

public class ClearBackgroundRunnable implements Runnable
{

	public final PuffinPage page;

	public ClearBackgroundRunnable(PuffinPage puffinpage)
	{
		page = puffinpage;
	}

	public void run()
	{
		PuffinPage.accessContentView(page).setBackgroundResource(0);
	}
}
