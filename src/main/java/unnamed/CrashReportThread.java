/*
 * A named thread that uploads each pending crash file through the native crash handler, tagged
 * with the app id, version name and channel, then empties the handler's list.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.crashReport.NativeCrashHandlerImpl;

import java.io.File;
import java.util.LinkedList;

public class CrashReportThread extends Thread {

	public final NativeCrashHandlerImpl crashHandler;
	public final Context context;
	public final String versionName;
	public final String channel;
	
	public CrashReportThread(NativeCrashHandlerImpl nativecrashhandlerimpl, String s, Context context1, String s1, String s2)
	{
		super(s);
		crashHandler = nativecrashhandlerimpl;
		context = context1;
		versionName = s1;
		channel = s2;
	}

	public void run()
	{
		for (File file : crashHandler.crashFiles)
		{
			NativeCrashHandlerImpl nativecrashhandlerimpl = crashHandler;
			Context context1 = context;
			nativecrashhandlerimpl.uploadCrashReport(context1, CrashOptions.getAppId(context1), file, versionName, channel);
		}
		// The list is cleared only after every upload call returns, whatever each one did; an
		// exception from an upload ends the run before this clear.
		crashHandler.crashFiles.clear();
	}
}
