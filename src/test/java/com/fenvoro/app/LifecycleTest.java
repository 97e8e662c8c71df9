package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.SentCall;
import com.fenvoro.standin.ShadowBrowserClient;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

/** Issue 13: crash reports offered at the next start (J08), the not-responding dialog (J55). */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /** Where LemonUtilities keeps the version code of the previous run. */
    private static final String PREFS = "LemonUtilities";

    private static File write(String name, String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** The engine tells the client that the server stopped answering (a page, not a plug-in). */
    private static void serverStopsResponding() throws Exception {
        Method callback = BrowserClient.class.getDeclaredMethod("notifyServerNotResponding", boolean.class);
        callback.setAccessible(true);
        callback.invoke(BrowserClient.sInstance, false);
        AppStart.idle();
    }

    private static SentCall lastAnswer() {
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.sInstance);
        List<SentCall> sent = engine.getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).name.equals("nativeRespodServerNotResponding")) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void crashReportsAreOfferedAtTheNextStartAndDeclineDeletesThem() throws Exception {
        // An earlier run of this version (a first start after an install clears old reports) left a report.
        Context context = RuntimeEnvironment.getApplication();
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("version_code", version).commit();
        // The process starts again: the Application reads the previous run's version (as in LemonApplication.onCreate).
        LemonUtilities.isVersionChanged(context);
        File stack = write("e.stacktrace", "java.lang.IllegalStateException: boom");
        MultiTabActivity activity = AppStart.launch().get();

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        String title = shadowOf(offer).getTitle().toString();
        assertEquals(activity.getString(R.string.hockeyapp_crash_dialog_title, activity.getString(R.string.app_name)), title);
        assertTrue(offer.findViewById(R.id.crash_input_email) != null);

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertFalse(stack.exists());
        assertEquals(1, activity.tabManager.getTabCount());
    }

    @Test
    public void notRespondingDialogReconnectsOrWaits() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        serverStopsResponding();
        AlertDialog dialog = activity.notRespondingDialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.webpage_not_responding), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.reconnect), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        SentCall wait = lastAnswer();
        assertEquals(false, wait.arg(0));
        assertEquals(false, wait.arg(1));
        assertNull(activity.notRespondingDialog);

        serverStopsResponding();
        activity.notRespondingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        SentCall reconnect = lastAnswer();
        assertEquals(false, reconnect.arg(0));
        assertEquals(true, reconnect.arg(1));
    }
}
