/*
 * Builds a home-screen shortcut from a tab and lets the user edit its title, URL and icon.
 * setupViews shows a spinner, then either requests the page's web app manifest (when the browser
 * client is connected and the tab has a page) or fills the form from the tab. Both routes run an
 * icon fetch task whose callback stores the icon and reveals the form. A custom icon goes through
 * a storage permission request, an image picker (request 1) and, if a crop activity exists, a
 * cropper (request 2). onDoneClicked turns the fields into a view intent, pins or broadcasts it,
 * then pops the back stack.
 */
package com.fenvoro.app;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.chromium.base.Callback;

import unnamed.BitmapUtils;
import unnamed.BaseFragment;
import unnamed.Analytics;
import unnamed.Preconditions;
import unnamed.PermissionUtils;
import unnamed.DefaultIconFetchTask;
import unnamed.ManifestIconFetchTask;
import unnamed.QueryUtils;
import unnamed.ShortcutMode;

public class AddShortcutFragment extends BaseFragment {
    public static final String LOGTAG = AddShortcutFragment.class.getName();

    public EditText mTitleText;
    public EditText mUrlText;
    public PuffinToolbar mToolbar;
    public ImageView mIcon;
    public Button mCustomIconButton;
    /**
     * Null unless a manifest arrived; onDoneClicked reads its start URL and orientation from here.
     */
    public WebappManifestManager.WebappManifest manifestInfo = null;
    public Tab tab;
    /**
     * The icon the shortcut will use; onDoneClicked creates nothing while this is null.
     */
    public Bitmap iconBitmap;
    /**
     * In the shown code this only chooses the toolbar title.
     */
    public ShortcutMode.ShortcutType shortcutType;
    public ProgressBar mLoadingIcon;

    public AddShortcutFragment(Tab tab, ShortcutMode.ShortcutType type) {
        this.tab = tab;
        this.shortcutType = type;
    }

    @Override
    public void setupViews() {
        if (shortcutType == ShortcutMode.ShortcutType.ADD_WEB_APP) {
            mToolbar.setTitle(getString(R.string.add_web_app));
        } else {
            mToolbar.setTitle(getString(R.string.add_shortcut));
        }

        mTitleText.addTextChangedListener(new RequiredFieldWatcher(mTitleText));
        mUrlText.addTextChangedListener(new RequiredFieldWatcher(mUrlText));
        mToolbar.setBackButton(this::onBackClicked);
        mToolbar.setRightButton(this::onDoneClicked);
        mCustomIconButton.setOnClickListener(this::onCustomIconClicked);

        // Hides the form and disables Done until an icon callback calls setLoading(true).
        setLoading(false);

        PuffinPage page = tab.puffinPage;
        // Without a connection or a page there is no manifest to request, so the form is filled
        // straight from the tab.
        if (BrowserClient.sInstance.isConnected() && page != null) {
            WebappManifestManager.requestManifest(page, this::onManifestInfoLoaded);
            return;
        }
        loadFromTab();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_shortcut;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onBackPressed() {
        Analytics.logEvent("Menu_AddToHomeScreen_Back");
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request 1 is the image picker started by pickIconImage.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    Context context = getContext();

                    // Verify if it can run crop image app, if not use default crop
                    // image method.
                    Intent intentResult = new Intent("com.android.camera.action.CROP");
                    intentResult.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    intentResult.setDataAndType(data.getData(), "image/*");
                    // Probes for any activity that handles the crop action on the picked image;
                    // the flags let it read and write that URI.
                    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intentResult, 0);

                    if (list.isEmpty()) {
                        // Does not have crop app for shortcut. Use default crop image.
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromUri(getContext(), uri, mIcon.getWidth(), mIcon.getHeight());

                        if (bitmap != null) {
                            mIcon.setImageBitmap(bitmap);
                            DisplayMetrics display = getResources().getDisplayMetrics();
                            // Side of the stored square icon in pixels; for example, with density
                            // 3 and a constant of 48 dp this is ceil(144.0) = 144. The preview
                            // shows the unscaled bitmap, while the shortcut gets the scaled one.
                            int shortcutRecommendationIconSize = (int)Math.ceil(display.density * QueryUtils.SHORTCUT_ICON_DP);
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, shortcutRecommendationIconSize, shortcutRecommendationIconSize, true);
                            iconBitmap = scaledBitmap != null ? scaledBitmap : bitmap;
                        }
                    } else {
                        // Has crop tool, use crop tool.
                        try {
                            intentResult.setData(data.getData());
                            intentResult.putExtra("crop", "true");
                            intentResult.putExtra("aspectX", 1);
                            intentResult.putExtra("aspectY", 1);
                            // Asks for a square crop sized to the icon view, written to a temp
                            // file instead of being returned in the result.
                            intentResult.putExtra("outputX", mIcon.getWidth());
                            intentResult.putExtra("outputY", mIcon.getHeight());
                            intentResult.putExtra("return-data", false);

                            // The cropper writes into this temp PNG in the external cache; case 2
                            // decodes and then deletes it.
                            File temp = File.createTempFile("shortcut_icon", ".png", context.getExternalCacheDir());
                            intentResult.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                            startActivityForResult(intentResult, 2);
                        } catch (IOException e) {
                            // The cropper could not be started; the icon stays unchanged.
                        }
                    }
                }
                break;

            case 2:
                // Request 2 is the cropper; the path of the result URI is read as a local file.
                if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                    Uri uri = data.getData();
                    Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                    if (bitmap != null) {
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            // The temp file is deleted only after a successful decode, so a failed
                            // decode leaves it in the cache.
                            file.delete();
                        }

                        mIcon.setImageBitmap(bitmap);
                        DisplayMetrics display = getResources().getDisplayMetrics();
                        int shortcutRecommendationIconSize = (int)Math.ceil(display.density * QueryUtils.SHORTCUT_ICON_DP);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, shortcutRecommendationIconSize, shortcutRecommendationIconSize, true);
                        // Same sizing as the no-cropper branch, falling back to the full bitmap if
                        // scaling returns null.
                        iconBitmap = scaledBitmap == null ? bitmap : scaledBitmap;
                    }
                }
                break;
        }
    }

    public final void loadFromTab() {
        // For AddShortcutActivity's placeholder tab the URL comes back empty and the title is the
        // passed name.
        mUrlText.setText(tab.getUrl());
        mTitleText.setText(tab.getDisplayTitle());

        // Runs when the fetch task delivers an icon; storing it and calling setLoading(true) is
        // what enables Done.
        Callback<Bitmap> setBitmap = (Bitmap icon) -> {
            iconBitmap = icon;
            mIcon.setImageBitmap(iconBitmap);
            setLoading(true);
        };

        // The task receives the tab's icon URL, favicon and title, and hands its bitmap to
        // setBitmap.
        new DefaultIconFetchTask(this, getActivity(), tab.iconUrl, tab.getFavicon(), tab.getDisplayTitle(), setBitmap).execute();
    }

    /**
     * true reveals the form and enables Done; false hides the text fields (INVISIBLE, which keeps
     * their layout space) and removes the icon and button (GONE) while the spinner shows.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            mTitleText.setVisibility(View.VISIBLE);
            mUrlText.setVisibility(View.VISIBLE);
            mToolbar.setRightButtonEnabled(true);
            mIcon.setVisibility(View.VISIBLE);
            mCustomIconButton.setVisibility(View.VISIBLE);
            mLoadingIcon.setVisibility(View.GONE);
        } else {
            mTitleText.setVisibility(View.INVISIBLE);
            mUrlText.setVisibility(View.INVISIBLE);
            mToolbar.setRightButtonEnabled(false);
            mIcon.setVisibility(View.GONE);
            mCustomIconButton.setVisibility(View.GONE);
            mLoadingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks that the text in the view isn't blank.  If it is, set the background to
     * red.
     */
    private static class RequiredFieldWatcher implements TextWatcher {
        /**
         * The field whose background this watcher toggles.
         */
        public View mView;

        public RequiredFieldWatcher(View view) {
            mView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only text counts as blank; any other text clears the background entirely,
            // not just the red border.
            if (s.toString().trim().length() == 0) {
                mView.setBackgroundResource(R.drawable.rectangle_red_border);
            } else {
                mView.setBackground(null);
            }
        }
    };

    private void onBackClicked(View view) {
        // Popping this fragment empties AddShortcutActivity's back stack, which finishes that
        // activity.
        getFragmentManager().popBackStack();
    }

    private void onCustomIconClicked(View view) {
        // The picker starts only after the permission result comes back granted, through
        // onStoragePermissionResult.
        PermissionUtils.requestPermissionsGranted(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (PermissionUtils.PermissionCallback2) this::onStoragePermissionResult);
    }

    private void onManifestInfoLoaded(final WebappManifestManager.WebappManifest info) {

        // A null manifest falls back to the tab's own title, URL and favicon.
        if (info == null) {
            loadFromTab();
            return;
        }

        manifestInfo = info;
        Uri scope = info.url;
        // An empty manifest URL falls back to the tab's URL.
        if (Preconditions.isNullOrEmpty(scope.toString())) {
            scope = Uri.parse(tab.getUrl());
        }

        String shortName = info.shortName;
        // Title order is short name, then full name, then tab title; for example, an empty short
        // name with name "Notes" gives "Notes".
        if (Preconditions.isNullOrEmpty(shortName)) {
            shortName = info.name;
        }
        if (Preconditions.isNullOrEmpty(shortName)) {
            shortName = tab.getDisplayTitle();
        }
        mUrlText.setText(scope.toString());
        mTitleText.setText(shortName);
        final String title = shortName;

        Callback<Bitmap> setBitmap = (Bitmap icon) -> {
            iconBitmap = icon;
            mIcon.setImageBitmap(iconBitmap);
            setLoading(true);
        };

        FragmentActivity context = getActivity();
        Bitmap defaultIcon = tab.getFavicon();
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        float density = display.density;
        // Chooses among the manifest icons by the desired shortcut size and screen density; null
        // means none was chosen.
        WebappManifestManager.ImageResource bestIcon = Preconditions.selectIconResource(
                info.icons, IconLink.DESIRED_SHORTCUT_SIZE, density);

        if (bestIcon == null) {
            // With no usable manifest icon the tab's favicon is used instead.
            new DefaultIconFetchTask(this, context, tab.iconUrl, defaultIcon, title, setBitmap).execute();
        } else {
            // The favicon and title are passed along as well as the chosen icon and density.
            new ManifestIconFetchTask(this, context, bestIcon, defaultIcon, title, density, setBitmap).execute();
        }
    }

    private void pickIconImage() {
        Intent intent;
        // KitKat and later use the document picker, limited to openable content; older versions
        // use the plain pick action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result arrives in onActivityResult under request 1.
        startActivityForResult(intent, 1);
    }

    private void onStoragePermissionResult(boolean isGranted) {

        if (!isGranted) {
            // A denial ends here with no message, and the icon stays unchanged.
            return;
        }

        pickIconImage();
    }

    public final void onDoneClicked(View view) {
        Context context = getActivity();
        // The check is on raw length, so only an empty field takes focus and stops Done.
        if (mTitleText.getText().length() == 0) {
            mTitleText.requestFocus();
            return;
        } else if (mUrlText.getText().length() == 0) {
            mUrlText.requestFocus();
            return;
        }

        Analytics.logEvent("Menu_AddToHomeScreen_Done");

        // With no icon yet nothing is created, but the form still closes below.
        if (iconBitmap != null) {
            // The URL is used exactly as typed.
            Uri uri = Uri.parse(mUrlText.getText().toString());
            String title = mTitleText.getText().toString();
            Bitmap iconBitmap = this.iconBitmap;
            WebappManifestManager.WebappManifest manifestInfo = this.manifestInfo;
            Intent shortcutIntent = new Intent(context, NormalActivity.class);
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            shortcutIntent.setData(uri);
            shortcutIntent.putExtra("name", title);
            // The icon travels inside the intent as a string from BitmapUtils.encodeToBase64.
            shortcutIntent.putExtra("icon", BitmapUtils.encodeToBase64(iconBitmap));

            if (manifestInfo != null) {
                // Stored under "scopeUri", though the value is the manifest's start URL.
                if (manifestInfo.startUrl != null) {
                    shortcutIntent.putExtra("scopeUri", manifestInfo.startUrl.toString());
                }

                // Manifest orientations 1 and 7 are portrait, 3 and 6 are landscape.
                if (manifestInfo.orientation == 1
                        || manifestInfo.orientation == 7) {

                    // Portrait values map to 1 and landscape values to 2; any other orientation
                    // adds no "force_orientation" extra.
                    shortcutIntent.putExtra("force_orientation", 1);
                } else if (manifestInfo.orientation == 3
                        || manifestInfo.orientation == 6) {

                    shortcutIntent.putExtra("force_orientation", 2);
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The timestamp gives each pinned shortcut its own id; for example, two taps a
                // millisecond apart get different ids.
                String id = "pinShortcut_" + System.currentTimeMillis();
                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id);
                builder.setIntent(shortcutIntent);
                builder.setShortLabel(title);
                builder.setIcon(Icon.createWithBitmap(iconBitmap));
                // Set only when LemonUtilities reports support; otherwise the extras bundle is
                // left off.
                if (LemonUtilities.supportsInternalShortcutExtras()) {
                    // Set the following properties in order to disable unwanted behaviours:
                    // - Disable app badge.
                    // - Skip confirmation UI when pinning shortcut.
                    // - Remove the dynamic shortcut.
                    PersistableBundle bundle = new PersistableBundle();
                    bundle.putBoolean("com.fenvoro.internal.intent.extra.DISABLE_BADGE", true);
                    bundle.putBoolean("com.fenvoro.internal.intent.extra.REQUEST_SHORTCUT_SKIP_CONFIRM", true);
                    bundle.putBoolean("com.fenvoro.internal.intent.extra.REMOVE_DYNAMIC_SHORTCUT", true);
                    builder.setExtras(bundle);
                }
                ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
                // No callback intent is passed, so nothing reports whether the pin was accepted.
                shortcutManager.requestPinShortcut(builder.build(), null);
            } else {
                // Before Android O, shortcuts are requested through the launcher's install
                // broadcast.
                Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);
                // Asks the launcher not to add a duplicate shortcut.
                intent.putExtra("duplicate", false);
                context.sendBroadcast(intent);

                Intent mainActivityIntent = new Intent("android.intent.action.MAIN");
                mainActivityIntent.addCategory("android.intent.category.HOME");
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
                // non-activity context.
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Sends the user to the home screen, where the new shortcut appears.
                context.startActivity(mainActivityIntent);
            }
        }

        // Runs on every path past the field checks and closes the form.
        getFragmentManager().popBackStack();
    }
}
