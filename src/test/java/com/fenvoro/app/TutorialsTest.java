/*
 * Tests the first-run dialogs: welcome pages, coach mark, mouse tutorial, default search engine
 * chooser, and the poll dialog. Engine events are raised by calling the BrowserClient native
 * callbacks directly and then idling. A shadow of the client returns canned query results, and a
 * shadow fetcher records outgoing requests for the test to complete. The client and the fetcher's
 * request list outlive a test, so the @Before step resets both, and the poll helper answers every
 * request recorded so far. The app's lifecycle handler is found by reflection on the Application's
 * callback list.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.fenvoro.app.tutorials.CoachMarkDialog;
import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.app.tutorials.WelcomeTutorialDialog;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.ShadowRelayFetcher;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppContainer;
import unnamed.AppPreferencesHolder;
import unnamed.MenuActionEvent;
import unnamed.PuffinLifecycleHandler;
import unnamed.TutorialDismissListener;

/** First-run tutorials, the default search engine choice, the feedback poll. */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {
    /**
     * Tab-separated entries in the form the search_engine query returns. The second one, at radio
     * position 1, is the one picked below.
     */
    private static final String GOOGLE = "id=google\tname=Google\tsearch_url=https://google.example/?q=%s";
    private static final String BING = "id=bing\tname=Bing\tsearch_url=https://bing.example/?q=%s";

    @Before
    public void forgetEarlierRequests() {
        ShadowRelayFetcher.reset();
        if (BrowserClient.sInstance != null) {
            // Sets the selector query to no values, undoing the "1" that
            // defaultSearchEngineIsPickedOnce leaves on the shared client.
            engineOf(BrowserClient.sInstance).setQueryResult("search_engine_show_initial_selector");
        }
    }

    /**
     * Reads Application's private mActivityLifecycleCallbacks list and returns the first
     * PuffinLifecycleHandler in it. Throws AssertionError when none is registered.
     */
    private static PuffinLifecycleHandler lifecycleHandler() throws Exception {
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        for (Object callback : (List<?>) field.get(RuntimeEnvironment.getApplication())) {
            if (callback instanceof PuffinLifecycleHandler) {
                return (PuffinLifecycleHandler) callback;
            }
        }
        throw new AssertionError("no lifecycle handler registered");
    }

    /**
     * Shadow.extract returns the Robolectric shadow attached to the client; tests set query
     * results through it.
     */
    private static ShadowBrowserClient engineOf(BrowserClient client) {
        return org.robolectric.shadow.api.Shadow.extract(client);
    }

    /**
     * The engine reports its connection. The engine client outlives a test (a static of the
     * shared sandbox), so a later test's app would not hear of the connection made earlier.
     */
    private static void engineConnects() {
        BrowserClient.sInstance.onClientDidConnectNativeCallback(ShadowBrowserClient.STATUS_CONNECTED);
        AppStart.idle();
    }

    /**
     * Raises the pivot-data event. In these tests the search engine chooser and the poll request
     * both appear only after this event.
     */
    private static void pivotDataArrives() {
        BrowserClient.sInstance.onPivotDataChangedNativeCallback();
        AppStart.idle();
    }

    @Test
    public void welcomePagesWalkWithNextAndCloseMarksThemSeen() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        // The Academy variant skips the welcome tutorial at its start.
        assertNull(activity.welcomeDialog);
        // The preference still asks for the tutorial, since nothing has shown and cleared it yet.
        assertTrue(AppPreferencesHolder.settings.isShowWelcomeTutorial());

        // As the handler shows it in the variants that have it.
        activity.showWelcomeDialog(true, true, false, new TutorialDismissListener(lifecycleHandler()));
        AppStart.idle();
        WelcomeTutorialDialog dialog = activity.welcomeDialog.tutorialDialog;
        assertTrue(dialog.isShowing());
        int pages = dialog.mPages.size();
        assertEquals(3, pages);
        // Clicks Next on every page but the last. With three pages this moves from 0 to 1 and from
        // 1 to 2, checking the current item before each click.
        for (int page = 0; page < pages - 1; page++) {
            assertEquals(page, dialog.mViewPager.getCurrentItem());
            dialog.mNextBtn.performClick();
            AppStart.idle();
        }
        assertEquals(pages - 1, dialog.mViewPager.getCurrentItem());
        // On the last page the button reads get_started, and its click closes the dialog instead
        // of turning a page.
        assertEquals(activity.getString(R.string.get_started), dialog.mNextBtn.getText().toString());
        dialog.mNextBtn.performClick();
        AppStart.idle();

        assertFalse(dialog.isShowing());
        assertNull(activity.welcomeDialog);
        // Closing clears the activity's welcomeDialog field and turns off the welcome preference.
        assertFalse(AppPreferencesHolder.settings.isShowWelcomeTutorial());
    }

    @Test
    public void coachMarkShowsOnTheFirstStartOnly() throws Exception {
        ActivityController<NormalActivity> app = AppStart.launch();
        // On the first start the coach mark is the latest dialog shown.
        Dialog coach = ShadowDialog.getLatestDialog();
        assertTrue(coach instanceof CoachMarkDialog);
        assertTrue(coach.isShowing());
        coach.dismiss();
        // Ends the first activity completely before the second start.
        app.pause().stop().destroy();

        // The next start is a new process (its own lifecycle handler) on the kept preferences.
        Application application = RuntimeEnvironment.getApplication();
        // Swaps in a fresh handler so its in-memory state starts empty, while the preferences
        // written by the first start remain.
        application.unregisterActivityLifecycleCallbacks(lifecycleHandler());
        application.registerActivityLifecycleCallbacks(new PuffinLifecycleHandler(application));
        // Only dialogs shown after this count, that is by the second launch, are checked for a
        // coach mark.
        int shown = ShadowDialog.getShownDialogs().size();
        AppStart.launch();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertTrue(dialogs.subList(shown, dialogs.size()).stream().noneMatch(d -> d instanceof CoachMarkDialog));
    }

    @Test
    public void mouseTutorialOnlyTheFirstTimeTheMousePadOpens() {
        MultiTabActivity activity = AppStart.launch().get();
        int shown = ShadowDialog.getShownDialogs().size();
        // Posts a MOUSE menu action on the app container's bus.
        AppContainer.get(activity).bus.post(new MenuActionEvent(MenuActionEvent.Action.MOUSE));
        AppStart.idle();
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof MouseTutorialDialog);
        // The first time, the tutorial dialog shows and the mouse pad stays hidden.
        assertFalse(activity.mainView.isMousePadShown());
        tutorial.dismiss();
        AppStart.idle();

        AppContainer.get(activity).bus.post(new MenuActionEvent(MenuActionEvent.Action.MOUSE));
        AppStart.idle();
        // The second MOUSE action adds no dialog beyond the tutorial and opens the pad.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.mainView.isMousePadShown());
    }

    @Test
    public void defaultSearchEngineIsPickedOnce() {
        MultiTabActivity activity = AppStart.launch().get();
        engineConnects();
        ShadowBrowserClient engine = engineOf(BrowserClient.sInstance);
        // Both entries come back for search_engine, and the selector flag answers "1". The next
        // pivot event then shows the chooser.
        engine.setQueryResult("search_engine", GOOGLE, BING);
        engine.setQueryResult("search_engine_show_initial_selector", "1");
        pivotDataArrives();

        Dialog dialog = activity.searchEngineDialog;
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        RadioGroup group = dialog.findViewById(R.id.radio_group);
        View ok = dialog.findViewById(R.id.ok_button);
        // OK stays disabled until a radio button is checked; clicking child 1 checks the second
        // entry.
        assertFalse(ok.isEnabled());
        group.getChildAt(1).performClick();
        assertTrue(ok.isEnabled());
        // No poll request is made before the choice is confirmed.
        assertTrue(ShadowRelayFetcher.getRequests().isEmpty());
        ok.performClick();
        AppStart.idle();
        // With the choice made, the feedback poll is asked for.
        assertFalse(ShadowRelayFetcher.getRequests().isEmpty());

        assertFalse(dialog.isShowing());
        assertNull(activity.searchEngineDialog);
        // The picked entry's id and search_url are saved under default_search_engine and
        // default_search_engine_url.
        assertEquals("bing", AppPreferencesHolder.settings.prefs.getString("default_search_engine", null));
        assertEquals("https://bing.example/?q=%s", AppPreferencesHolder.settings.prefs.getString("default_search_engine_url", null));

        // Once a default is saved, a later pivot event shows no chooser, even though the selector
        // flag still answers "1".
        pivotDataArrives();
        assertNull(activity.searchEngineDialog);
    }

    /**
     * The engine answers every poll request so far (apps of earlier tests in this sandbox share
     * the engine client and may have asked too).
     */
    private static int answerPollRequests(String body) throws Exception {
        // Iterates a copy, so the set answered is fixed at the requests present now.
        List<ShadowRelayFetcher> requests = new ArrayList<>(ShadowRelayFetcher.getRequests());
        for (ShadowRelayFetcher request : requests) {
            // Every recorded request must be a poll request. Each is completed with status 200 and
            // the given body, and the idle below delivers the results.
            assertTrue(request.url.startsWith("https://pis.vendor.example/api/jury.php?did="));
            request.complete(200, body);
        }
        AppStart.idle();
        return requests.size();
    }

    @Test
    public void pollAnswerReachesTheEngine() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        engineConnects();
        pivotDataArrives();
        // Answering "1" shows the poll dialog. The count includes requests made by apps of earlier
        // tests.
        int asked = answerPollRequests("1");
        assertTrue(asked >= 1);

        Dialog poll = activity.juryDialog;
        assertTrue(poll.isShowing());
        poll.findViewById(R.id.jury_no_button).performClick();
        AppStart.idle();

        assertFalse(poll.isShowing());
        List<ShadowRelayFetcher> requests = ShadowRelayFetcher.getRequests();
        // The No click adds exactly one request, at index asked, and its URL carries reply=N.
        assertEquals(asked + 1, requests.size());
        String reply = requests.get(asked).url;
        assertTrue(reply.contains("/api/jury.php?did="));
        assertTrue(reply.endsWith("&reply=N"));
    }

    @Test
    public void pollIsAskedOnceAndNotShownUnlessTheServerAnswersOne() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        engineConnects();
        pivotDataArrives();
        int asked = ShadowRelayFetcher.getRequests().size();
        assertTrue(asked >= 1);
        engineConnects();
        pivotDataArrives();
        // A second connect and pivot event makes no new request; the poll is asked once.
        assertEquals(asked, ShadowRelayFetcher.getRequests().size());
        answerPollRequests("0");
        // An answer of "0" leaves juryDialog null; the poll shows only for an answer of one.
        assertNull(activity.juryDialog);
    }
}
