/*
 * Base activity shared by the browser screens, covering the dialogs and results common to them
 * all. onCreate takes the shared BrowserClient singleton and builds a PermissionHandler; the
 * methods that use them need onCreate to have run first. The not-responding and proxy-auth dialogs
 * are each kept in a field that serves as a single-instance guard. Their show methods return early
 * while one exists, and their dismiss methods cancel it and null it so it can be shown again. The
 * flash prompts use pendingRequest the same way, and started mirrors the onStart/onStop window.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

import unnamed.ActivityStartClickListener;
import unnamed.ClientSession;
import unnamed.ErrorPageView;
import unnamed.ExternalUrlCancelListener;
import unnamed.FlashDialogListener;
import unnamed.LayoutIds;
import unnamed.NotRespondingPositiveListener;
import unnamed.NotRespondingWaitListener;
import unnamed.PageHost;
import unnamed.PermissionHandler;
import unnamed.PermissionUtils;
import unnamed.ProxyAuthDialogListener;
import unnamed.PuffinActivityCancelListener;
import unnamed.PuffinActivityDialogListener;
import unnamed.PuffinCancelListener;
import unnamed.StringResources;
import unnamed.ThemedAlertDialogBuilder;
import unnamed.UpgradeDialogCallback;
import unnamed.ViewIds;
import unnamed.WakeLockController;

public abstract class PuffinActivity extends FragmentActivity implements WakeLockController.Callback {

    public static final String LOGTAG = PuffinActivity.class.getName();

    /**
     * True from onStart until onStop.
     */
    public boolean started = false;
    /**
     * Created lazily by getSystemUiHelper, with this activity as its callback.
     */
    public WakeLockController wakeLockController;

    /**
     * Set by both flash prompt methods; while it is non-null, both return without doing anything.
     */
    public ErrorPageView pendingRequest;
    /**
     * The process-wide BrowserClient instance, assigned in onCreate; it is null before that.
     */
    public BrowserClient browserClient;
    /**
     * While non-null, showNotRespondingDialog returns early, so at most one such dialog is shown.
     */
    public AlertDialog notRespondingDialog;
    public AlertDialog authDialog;
    /**
     * Created in onCreate; it receives activity results for request codes 2, 6 and 8 and the UI
     * visibility changes.
     */
    public PermissionHandler resultHandler;

    /**
     * WakeLockController callback: asks the browser client to sync its state.
     */
    @Override
    public void notifyPushStatus() {
        browserClient.syncState();
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * False here; the private-browsing activity returns true.
     */
    public boolean isIncognito() {
        return false;
    }

    /**
     * Called by the activity tracker with the browser client's connection state; a dialog left
     * from a lost connection is closed once it is back.
     */
    public void onBrowserClientConnected(boolean connected) {
        // A false value leaves any open dialog in place.
        if (connected) {
            dismissNotRespondingDialog();
        }
    }

    public WakeLockController getSystemUiHelper() {
        // Built on first use, so a caller never gets null.
        if (wakeLockController == null) {
            wakeLockController = new WakeLockController(getWindow(), this);
        }
        return wakeLockController;
    }

    public PermissionHandler getResultHandler() {
        return resultHandler;
    }

    abstract public PageHost getHostBridgeCompat();

    /**
     * Returns false by default; subclasses may override.
     */
    public boolean isSplitMode() {
        return false;
    }

    /**
     * Returns the {@link PuffinPage} of the tab at the given position.
     *
     * @return the {@link PuffinPage} of the tab at the given position.
     */
    public abstract PuffinPage getPageAt(int index);

    public void dismissAuthDialog() {
        if (null != authDialog) {
            // Cancels the dialog and then nulls the field, so the next showAuthDialog call is not
            // blocked by the guard.
            authDialog.cancel();
            authDialog = null;
        }
    }

    public void dismissNotRespondingDialog() {
        if (null != notRespondingDialog) {
            // Cancels the dialog and then nulls the field, so showNotRespondingDialog can show a
            // new one.
            notRespondingDialog.cancel();
            notRespondingDialog = null;
        }
    }

    public void openExternalUrl(PuffinPage page, String url) {
        if (url.equals("about:blank;") || url.startsWith("fenvoro://")) {
            return;
        }
        try {
            // URI_INTENT_SCHEME also accepts intent: URIs, which can carry a package, a component
            // and extras such as browser_fallback_url.
            Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding the browsable category and clearing the component means the URI cannot name
            // an exact activity; only activities accepting browsable links can match.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setComponent(null);
            // Intent.getSelector exists from API 15, so on older systems the selector step is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intent selector = i.getSelector();
                if (selector != null) {
                    selector.addCategory(Intent.CATEGORY_BROWSABLE);
                    selector.setComponent(null);
                }
            }
            // A null result means no installed activity can handle the intent.
            if (i.resolveActivity(getPackageManager()) == null) {
                if (loadFallbackUrl(page, i)) {
                    return;
                }

                // If no application can handle this scheme, we look in the market
                // on the off chance that we can find one.
                String packagename = i.getPackage();
                if (packagename != null && !packagename.equals("")) {
                    String newMarketUrl = "market://details?id=" + packagename;
                    openExternalUrl(page, newMarketUrl);
                }
            } else {
                // A handler exists, so the user is asked first; Yes starts the intent, and No goes
                // to ExternalUrlCancelListener with the page.
                new ThemedAlertDialogBuilder(this)
                        .setTitle(StringResources.confirm_exit_puffin)
                        .setMessage(StringResources.confirm_open_external)
                        .setNegativeButton(StringResources.alert_dialog_no,
                                new ExternalUrlCancelListener(this, page, i))
                        .setPositiveButton(StringResources.alert_dialog_yes,
                                new ActivityStartClickListener(this, i, page))
                        .show();
            }
        } catch (Exception ex) {
            // Unparsable URI: ignored.
        }
    }

    public void showFlashDialog(String source, String url) {
        // Only one flash request can be pending; further calls return until the field is cleared.
        if (pendingRequest != null) return;
        // Appends clientType, puffinId and force=1 to the given URL; the optional variant below
        // sends force=0 and passes true to ErrorPageView.
        String clientUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("clientType", BrowserClient.gct())
                .appendQueryParameter("puffinId", browserClient.getServerInfoString())
                .appendQueryParameter("force", "1").toString();
        pendingRequest = new ErrorPageView(this, clientUrl, false);
        pendingRequest.setOnChangedListener(new FlashDialogListener(this, source));
    }

    public void setUiVisible(boolean b) {
        resultHandler.setUiVisible(b);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 2, 6 and 8 go to the permission handler, with resultCode reduced to a boolean that
        // is true only for RESULT_OK; every other code goes to the framework.
        switch (requestCode) {
            case 2:
            case 6:
            case 8: {
                resultHandler.handleActivityResult(this, requestCode, resultCode == Activity.RESULT_OK, data);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Passes the current default display to the browser client after any configuration change,
        // not only after a rotation.
        Display display = getWindowManager().getDefaultDisplay();
        browserClient.onDisplayRotationChanged(display);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this stays early in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The client is shared, not created here; browserClient is null if sInstance is not yet
        // set.
        browserClient = BrowserClient.sInstance;
        resultHandler = new PermissionHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this activity's ClientSession entry, the per-context session whose event bus
        // the views register with.
        ClientSession.remove(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Permission replies are handled entirely by PermissionUtils.
        PermissionUtils.handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
    }

    public void showNotRespondingDialog(boolean isFlash, DialogInterface.OnDismissListener dismissListener) {
        // Guard: an existing dialog is kept, and its dismiss listener is not replaced.
        if (notRespondingDialog != null) return;

        ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(this);
        // isFlash picks the title and the positive label: reload the page for flash, and reconnect
        // otherwise.
        builder.setTitle(isFlash ?
                        StringResources.flash_not_responding :
                        StringResources.webpage_not_responding)
                .setPositiveButton(isFlash ?
                                StringResources.reload_the_page :
                                StringResources.reconnect,
                        new NotRespondingPositiveListener(this, isFlash))
                .setNegativeButton(StringResources.dialog_wait,
                        new NotRespondingWaitListener(this, isFlash))
                .setOnCancelListener(new PuffinCancelListener(this, isFlash));
        // Stored so that the guard and dismissNotRespondingDialog can find it; the dismiss
        // listener is attached only after show.
        notRespondingDialog = builder.show();
        if (dismissListener != null)
            notRespondingDialog.setOnDismissListener(dismissListener);
    }

    /**
     * Same as showFlashDialog, but with force=0, true passed to ErrorPageView, and an
     * UpgradeDialogCallback.
     */
    public void showOptionalFlashDialog(String source, String url) {
        if (pendingRequest != null)
            return;
        String clientUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("clientType", BrowserClient.gct())
                .appendQueryParameter("puffinId", browserClient.getServerInfoString())
                .appendQueryParameter("force", "0").toString();
        pendingRequest = new ErrorPageView(this, clientUrl, true);
        pendingRequest.setOnChangedListener(new UpgradeDialogCallback(this, source));
    }

    public void showAuthDialog(int resultArg, String host,
                        int port, String realm,
                        DialogInterface.OnDismissListener dismissListener) {
        if (authDialog != null) return;
        // For example, host proxy and port 8080 fill the first placeholder with proxy:8080, and
        // the realm fills the second.
        String title = String.format(this.getString(StringResources.auth_request), host + ":" + port, realm);

        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent because the dialog hosts the view.
        View contentView = mInflater.inflate(LayoutIds.auth_request_prompt, null);

        TextView message = ((TextView) contentView.findViewById(ViewIds.auth_message));
        EditText userNameText = ((EditText) contentView.findViewById(ViewIds.auth_username));
        EditText passwordText = ((EditText) contentView.findViewById(ViewIds.auth_password));

        message.setText(title);

        // The OK listener is given the two edit fields and resultArg, with host and port; Cancel
        // and back-cancel each go to their own listener.
        authDialog = new ThemedAlertDialogBuilder(PuffinActivity.this)
                .setView(contentView)
                .setPositiveButton(StringResources.alert_dialog_ok,
                        new ProxyAuthDialogListener(this, host, port,
                                userNameText, passwordText, resultArg))
                .setNegativeButton(StringResources.alert_dialog_cancel,
                        new PuffinActivityDialogListener(this))
                .setOnCancelListener(new PuffinActivityCancelListener(this)).show();

        if (dismissListener != null)
            authDialog.setOnDismissListener(dismissListener);
    }

    public final boolean loadFallbackUrl(PuffinPage page, Intent i) {
        // Reads the browser_fallback_url extra that an intent: URI can carry.
        String fallbackUrl = i.getStringExtra("browser_fallback_url");
        // The scheme is null when the extra is missing, and equalsIgnoreCase then returns false.
        String scheme = fallbackUrl == null ? null : Uri.parse(fallbackUrl).getScheme();
        // Only a non-empty http or https fallback is loaded, case-insensitively; for example, a
        // market: fallback returns false so the caller tries the store instead.
        if (null != fallbackUrl && !fallbackUrl.equals("")
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            page.loadUrl(fallbackUrl);
            return true;
        }

        return false;
    }
}
