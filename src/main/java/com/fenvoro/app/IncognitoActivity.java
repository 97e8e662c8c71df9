/*
 * Multi-tab activity that reports itself as incognito and uses the Incognito theme.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.view.WindowManager;

import com.fenvoro.puffinAcademy.R;

public class IncognitoActivity extends MultiTabActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public boolean isIncognito() {
        return true;
    }

    @Override
    public int getThemeResId() {
        return R.style.Incognito;
    }
}
