/*
 * An Activity with no code of its own, running on platform defaults.
 */
package com.fenvoro.app;

import android.app.Activity;

public class DispatcherActivity extends Activity {
}
