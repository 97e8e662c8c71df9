/*
 * Pairs a Java-side and a native-side crash reporter and sends reports through both. One shared
 * instance, built with no options, is created when SingletonHolder is first accessed.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.crashReport.NativeCrashHandlerImpl;

public class CrashReporter {

    public final JavaCrashReporter     javaReporter;
    public final NativeCrashHandlerImpl nativeReporter;

    public static class SingletonHolder {
        public static final CrashReporter INSTANCE = new CrashReporter(null);
    }

    public CrashReporter(CrashOptions options) {
        this.javaReporter = new JavaCrashReporter();
        this.nativeReporter = new NativeCrashHandlerImpl();
    }

    public final void report(Context context, boolean trackAnalytics, String crashEncrypt, String crashTag) {
        // The Java reporter is started first, then the native one, and each gets the same encrypt
        // and tag strings.
        this.javaReporter.sendCrashReportAsync(context, crashEncrypt, crashTag);
        nativeReporter.sendCrashReportAsync(context, crashEncrypt, crashTag);
    }

    /**
     * Returns "UNKNOWN" only when value is empty and the default is not. For example, ("", "x")
     * gives "UNKNOWN", ("", "") gives "", and a non-empty value comes back unchanged.
     */
    public final String defaultIfEmpty(String value, String defRef) {
        return value.isEmpty() && !defRef.isEmpty() ? "UNKNOWN" : value;
    }
}
