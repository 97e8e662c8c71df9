/*
 * Hosts the add-shortcut form for a name passed in the "name" extra. On first creation it wraps
 * that name in a placeholder tab with an empty URL. It then opens the form in web-app mode on the
 * back stack, and finishes itself once the back stack empties. onStart copies the name into the
 * title field once.
 */
package com.fenvoro.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;

import unnamed.ShortcutMode;

public class AddShortcutActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    public String mName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // Read only on first creation; after recreation mName stays null, so onStart leaves
            // the restored title alone.
            mName = getIntent().getStringExtra("name");
        }

        setContentView(R.layout.activity_add_shortcut);

        getSupportFragmentManager().addOnBackStackChangedListener(this);
        if (savedInstanceState == null) {
            AddShortcutFragment fragment = new AddShortcutFragment(new DummyTab(mName), ShortcutMode.ShortcutType.ADD_WEB_APP);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding to the back stack means the form's own popBackStack drops the count to zero,
            // which onBackStackChanged turns into finish().
            transaction.add(R.id.global_view, fragment, AddShortcutFragment.class.getSimpleName()).addToBackStack(null).commit();
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mName != null) {
            EditText titleText = (EditText) findViewById(R.id.titleText);
            titleText.setText(mName);
            // Cleared so that a later onStart, such as one after returning from the image picker,
            // does not overwrite the user's edits.
            mName = null;
        }
    }

    private static class DummyTab extends Tab {
        public String mTitle;

        public DummyTab(String title) {
            super(false);

            mTitle = (title == null ? "" : title);
        }

        @Override
        public String getDisplayTitle() {
            return mTitle;
        }

        @Override
        public String getUrl() {
            return "";
        }
    };
}
