package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinAcademy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start (J01) and the browsing jobs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsToolbarAndOneTab() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        assertTrue(BrowserClient.sInstance.isConnected());
        assertEquals(1, activity.tabManager.getTabCount());
        View toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }
}
