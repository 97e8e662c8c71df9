/*
 * Checks, under a bare Application, that the id constants in StringResources and ArrayRes resolve
 * through the app's Resources. A string and an array must come back under the same entry names,
 * and one string array must have 26 items.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.ArrayRes;
import unnamed.StringResources;

/** The numbers that the id classes hold reach the resources that aapt built under those names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsResolveToTheirResources() {
        // getResourceEntryName throws for an unknown id, so a stale constant fails here instead of
        // giving a wrong name.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("alert_dialog_ok", res.getResourceEntryName(StringResources.alert_dialog_ok));
        assertEquals(26, res.getStringArray(ArrayRes.gamepad_alphabet_item).length);
        assertEquals("gamepad_category", res.getResourceEntryName(ArrayRes.gamepad_category));
    }
}
