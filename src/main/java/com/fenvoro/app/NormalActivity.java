package com.fenvoro.app;

import com.fenvoro.puffinAcademy.R;

import unnamed.AppPreferencesHolder;
import unnamed.HomePageKind;

/**
 * Activity with the "Normal" theme, or the "Incognito" theme when the dark kind is set.
 */
public class NormalActivity extends MultiTabActivity{

    @Override
    public int getThemeResId() {
        // The DARK home-page kind selects the Incognito style; any other kind gets Normal.
        if (AppPreferencesHolder.settings.getHomePageKind() == HomePageKind.DARK) {
            return R.style.Incognito;
        }

        return R.style.Normal;
    }
}
