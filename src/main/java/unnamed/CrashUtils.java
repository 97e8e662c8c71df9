package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Acts on the user's answer to the crash report dialog with the app's {@link CrashReporter}.
 */
public final class CrashUtils {

    /**
     * Don't-send deletes the pending reports; send and always-send send them (the choice is not
     * remembered). The feedback, listener and ignoreDefaultHandler play no part.
     */
    public static void handleUserInput(CrashUserInput input, Object feedback, TaskCallback listener,
            WeakReference<Context> contextRef, boolean ignoreDefaultHandler) {
        Context context = contextRef.get();
        // Once the context has been collected, no answer is acted on, not even a decline.
        if (context == null) {
            return;
        }
        CrashReporter reporter = CrashReporter.SingletonHolder.INSTANCE;
        if (input == CrashUserInput.CrashManagerUserInputDontSend) {
            new CrashDeclineListener(reporter, context).decline();
        } else {
            // Every answer other than don't-send ends up here, including always-send.
            reporter.report(context, false, null, null);
        }
    }
}
