/*
 * Handles one upload request at a time. show records the requesting page and the multiple flag,
 * then either opens a generic file picker or a camera/images/videos menu whose ModeClickListener
 * calls startCamera or startPicker. The camera path first waits on a runtime permission, whose
 * callback calls onPermissionGranted or onPermissionDenied. The activity's result then reaches
 * handleActivityResult, which hands the page a file path or a content stream. page is the shared
 * state: non-null means a request is pending, and cancelSelection both clears it and tells that
 * page.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.fenvoro.lemonade.PuffinPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The activity's file chooser for uploads of a page (input type=file) or a plugin. Image and video
 * uploads first ask camera, images or videos; the choice opens the camera or a picker, and the
 * result (PuffinActivity.onActivityResult, codes 2, 6 and 8) is uploaded to the page that asked.
 * Every way of leaving without a file cancels the page's chooser.
 */
public class PermissionHandler {
    public static final String LOGTAG = "PermissionHandler";

    /** Any file. */
    public static final int REQUEST_FILE = 2;
    /** A photo from the camera. */
    public static final int REQUEST_CAMERA = 6;
    /** An image or a video from the gallery. */
    public static final int REQUEST_MEDIA = 8;

    public enum PickerChoice {
        CAMERA, IMAGE, VIDEO, DISMISS
    }

    /** The camera / images / videos question; its items are the choices in order. */
    public static class PickerDialog {
        public final PermissionHandler handler;
        public AlertDialog dialog;

        public PickerDialog(PermissionHandler handler) {
            this.handler = handler;
        }
    }

    public final Activity activity;
    public PuffinPage page;
    public boolean multiple;
    /**
     * While false, show cancels the request at once instead of opening any UI.
     */
    public boolean uiVisible = true;

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    public void setUiVisible(boolean visible) {
        uiVisible = visible;
    }

    /**
     * Opens the chooser for page; forPage is false for a plugin's upload, which the page routes to
     * its plugin view.
     */
    public void show(PuffinPage page, boolean multiple, String acceptTypes, boolean forPage) {
        // A new request replaces a pending one, whose page is told first that its chooser was
        // cancelled.
        if (this.page != null) {
            cancelSelection();
        }
        this.page = page;
        this.multiple = multiple;
        // The page is stored before this check, so the hidden-UI case cancels the new page's
        // chooser.
        if (!uiVisible) {
            cancelSelection();
            return;
        }
        String types = acceptTypes == null ? "" : acceptTypes.toLowerCase();
        boolean images = types.contains("image/");
        boolean videos = types.contains("video/");
        if (!images && !videos) {
            startFileIntent(activity, "*/*", REQUEST_FILE);
            return;
        }
        ArrayList<PickerChoice> choices = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // choices and labels are appended together so a tapped row's index picks the matching
        // choice; an images-only request shows Camera, Images and Cancel.
        if (images) {
            choices.add(PickerChoice.CAMERA);
            labels.add("Camera");
            choices.add(PickerChoice.IMAGE);
            labels.add("Images");
        }
        if (videos) {
            choices.add(PickerChoice.VIDEO);
            labels.add("Videos");
        }
        choices.add(PickerChoice.DISMISS);
        labels.add(activity.getString(android.R.string.cancel));
        PickerDialog pickerDialog = new PickerDialog(this);
        // Leaving the menu with Back or a touch outside ends the request without a file.
        pickerDialog.dialog = new ThemedAlertDialogBuilder(activity)
                .setItems(labels.toArray(new String[0]), new ModeClickListener(pickerDialog, this, choices, activity))
                .setOnCancelListener(dialog -> cancelSelection())
                .show();
    }

    /** The camera needs its permission first; CameraPermissionCallback goes on from there. */
    public static void startCamera(PermissionHandler handler, Activity activity) {
        PermissionUtils.requestPermissions(activity, new String[]{"android.permission.CAMERA"},
                new CameraPermissionCallback(handler, activity));
    }

    public static void startPicker(PermissionHandler handler, Activity activity, PickerChoice choice) {
        handler.startFileIntent(activity, choice == PickerChoice.VIDEO ? "video/*" : "image/*", REQUEST_MEDIA);
    }

    public static void onPermissionGranted(PermissionHandler handler, Activity activity) {
        try {
            // Starting the intent throws when no app can handle it; the request is then cancelled
            // so the page is not left waiting.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (RuntimeException e) {
            handler.cancelSelection();
        }
    }

    public static void onPermissionDenied(PermissionHandler handler) {
        handler.cancelSelection();
    }

    public void startFileIntent(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
        } catch (RuntimeException e) {
            cancelSelection();
        }
    }

    /** The page's chooser ends without a file. */
    public void cancelSelection() {
        // Clearing page before telling it means a later cancel or result for the same request
        // finds nothing pending and does nothing.
        PuffinPage page = this.page;
        this.page = null;
        if (page != null) {
            page.cancelFileChooser();
        }
    }

    public void handleActivityResult(Activity activity, int requestCode, boolean ok, Intent data) {
        PuffinPage page = this.page;
        // A result that arrives after its request was cancelled or replaced is ignored.
        if (page == null) {
            return;
        }
        if (!ok || data == null) {
            cancelSelection();
            return;
        }
        // page is cleared before the upload work, so a failure caught below still leaves no
        // request pending and is reported with startUploadFile(false, "").
        this.page = null;
        try {
            if (requestCode == REQUEST_CAMERA) {
                // A capture intent given no output location returns only a small Bitmap under the
                // "data" extra; it is written as a quality-90 JPEG into the cache directory, named
                // by the current time in milliseconds.
                Bitmap photo = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (photo == null) {
                    page.cancelFileChooser();
                    return;
                }
                File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                page.startUploadFile(true, file.getAbsolutePath());
                return;
            }
            Uri uri = data.getData();
            // A multiple selection may come back only as ClipData; only its first item is used.
            if (uri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                uri = data.getClipData().getItemAt(0).getUri();
            }
            if (uri == null) {
                page.cancelFileChooser();
            } else if ("file".equals(uri.getScheme())) {
                page.startUploadFile(true, uri.getPath());
            } else {
                upload(activity.getContentResolver(), page, uri);
            }
        } catch (Exception e) {
            page.startUploadFile(false, "");
        }
    }

    private static void upload(ContentResolver resolver, PuffinPage page, Uri uri) throws Exception {
        // The name falls back to the URI's last path segment and the size to -1 when the provider
        // has no such columns or leaves them null.
        String name = uri.getLastPathSegment();
        long size = -1;
        // try-with-resources accepts a null cursor and closes a non-null one once the name and
        // size are read.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameColumn >= 0 && !cursor.isNull(nameColumn)) {
                    name = cursor.getString(nameColumn);
                }
                if (sizeColumn >= 0 && !cursor.isNull(sizeColumn)) {
                    size = cursor.getLong(sizeColumn);
                }
            }
        }
        InputStream stream = resolver.openInputStream(uri);
        page.startUploadFileStream(true, name, stream, size);
    }
}
