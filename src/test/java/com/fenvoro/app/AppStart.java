package com.fenvoro.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app for a test as Android does: the Application, then the activity, under the engine stand-in. */
final class AppStart {
    private AppStart() {
    }

    static <T extends MultiTabActivity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller;
    }

    static ActivityController<NormalActivity> launch() {
        return launch(NormalActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Runs what is posted on the main thread, the engine stand-in's answers included. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
