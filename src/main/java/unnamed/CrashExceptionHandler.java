/*
 * Prints an uncaught exception's stack trace, runs crash preparation, then passes it to
 * LemonUtilities' stored default handler.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

public final class CrashExceptionHandler implements Thread.UncaughtExceptionHandler
{
	public void uncaughtException(Thread thread, Throwable throwable)
	{
		throwable.printStackTrace();
		LemonUtilities.prepareForCrash();
		LemonUtilities.defaultHandler.uncaughtException(thread, throwable);
	}
}
