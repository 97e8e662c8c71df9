/*
 * Stores download records in a SQLite downloads table and turns rows into DownloadRecord objects.
 * getInstance picks one of two lazily created helpers: a file database, or an in-memory one whose
 * ids are seeded high so isIncognitoId can tell them apart. Insert methods write a row and read it
 * back through getDownload while holding the helper's lock. updateDownload patches chosen columns
 * and reconciles the sizes when a transfer finishes. The reset and bulk delete methods first
 * collect matching ids and then act on them, and onUpgrade rebuilds a version 1 table into the
 * version 2 shape with a state ordinal and a cloud provider.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Downloads table kept in two databases: a file backed one for normal downloads and an in memory
 * one for incognito downloads.
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public static final String LOGTAG = "Gq";
    /**
     * Projection for getDownload, which reads columns by position, so the indexes used there must
     * follow this order.
     */
    public static final String[] COLUMNS = new String[]{"_id", "filename", "path", "webpage", "time", "size", "currentSize", "cloudProvider", "state", "cookie", "mimetype", "referrer", "userAgent", "rbsAddr", "rbsPort", "canceled"};
    /**
     * True for the in-memory incognito database; in onCreate it also switches the id column to
     * AUTOINCREMENT and seeds its sequence.
     */
    public final boolean autoIncrement;

    /**
     * The JVM initialises each holder class once, on first use, so each helper is created lazily
     * and only once, using QueryUtils.appContext.
     */
    public static DownloadDatabaseHelper getInstance(boolean isIncognito) {
        return isIncognito ? TransientHolder.INSTANCE : PersistentHolder.INSTANCE;
    }

    /**
     * The cursor must be positioned on a row that includes the state column; the stored ordinal is
     * turned back into a TransferState.
     */
    public static TransferState getStateFromCursor(Cursor cursor) {
        int ordinalState = cursor.getInt(cursor.getColumnIndex("state"));
        return TransferState.fromOrdinal(ordinalState);
    }

    /**
     * Cloud providers are matched first by ordinal. A local download is reported as sdcard when
     * its path starts with the storage root, e.g. root /storage/card and path /storage/card/a.pdf.
     * Otherwise, including when no root is known, it is reported as device.
     */
    public static String getCloudProviderName(Cursor downloadInfoCursor) {
        int ordinalState = downloadInfoCursor.getInt(downloadInfoCursor.getColumnIndex("cloudProvider"));
        if (ordinalState == DownloadInfo.CloudProvider.DROPBOX.ordinal()) {
            return "dropbox";
        }
        if (ordinalState == DownloadInfo.CloudProvider.GOOGLE_DRIVE.ordinal()) {
            return "google";
        }
        if (ordinalState == DownloadInfo.CloudProvider.ONEDRIVE.ordinal()) {
            return "onedrive";
        }
        String path = downloadInfoCursor.getString(downloadInfoCursor.getColumnIndex("path"));
        String sdCardRoot = LemonUtilities.getStoragePath();
        if (sdCardRoot != null && path.startsWith(sdCardRoot)) {
            return "sdcard";
        }
        return "device";
    }

    private static class PersistentHolder {
        public static final DownloadDatabaseHelper INSTANCE = new DownloadDatabaseHelper(QueryUtils.appContext, false);
    }

    private static class TransientHolder {
        public static final DownloadDatabaseHelper INSTANCE = new DownloadDatabaseHelper(QueryUtils.appContext, true);
    }

    public DownloadDatabaseHelper(Context context, boolean autoIncrement) {
        // A null name gives an in memory database, so the incognito download list is lost when the
        // process ends.
        super(context, autoIncrement ? null : "downloadmanager.db", null, 2);
        this.autoIncrement = autoIncrement;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // With AUTOINCREMENT, SQLite takes new ids from the counter in sqlite_sequence, which the
        // seed below relies on; a plain INTEGER PRIMARY KEY just takes the next rowid.
        String id = this.autoIncrement ? "_id INTEGER PRIMARY KEY AUTOINCREMENT," : "_id INTEGER PRIMARY KEY,";
        sb.append("CREATE TABLE downloads (").append(id).append("filename").append(" TEXT,").append("path").append(" TEXT,").append("webpage").append(" TEXT,").append("time").append(" INTEGER,").append("size").append(" INTEGER,").append("currentSize").append(" INTEGER,").append("cloudProvider").append(" INTEGER,").append("state").append(" INTEGER,").append("cookie").append(" TEXT,").append("mimetype").append(" TEXT,").append("referrer").append(" TEXT,").append("userAgent").append(" TEXT,").append("rbsAddr").append(" TEXT,").append("rbsPort").append(" INTEGER,").append("canceled").append(" INTEGER").append(");");
        db.execSQL(sb.toString());
        if (this.autoIncrement) {
            // ids of this database start above 1073741822, see isIncognitoId
            ContentValues vals = new ContentValues();
            vals.put("name", "downloads");
            // SQLite hands out seq plus one, so the first incognito row gets id 1073741823,
            // exactly the threshold tested in isIncognitoId.
            vals.put("seq", 1073741822L);
            db.insert("sqlite_sequence", null, vals);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the step from version 1 to 2 is handled; any other pair of versions leaves the
        // schema unchanged.
        if (oldVersion == 1 && newVersion == 2) {
            migrateV1ToV2(db);
        }
    }

    private boolean migrateV1ToV2(SQLiteDatabase db) {
        boolean ret = false;

        // The rename, rebuild, copy and drop sit in one transaction, which is committed only once
        // setTransactionSuccessful has been called.
        db.beginTransaction();

        String[] oldColumns = new String[]{"_id", "filename", "path", "webpage", "time", "size", "currentSize", "isCloud", "cookie", "mimetype", "referrer", "userAgent", "rbsAddr", "rbsPort", "canceled", "etag"};

        String oldTable = "downloads_old";
        // Renaming keeps the version 1 rows readable while onCreate builds a fresh downloads table
        // under the old name.
        db.execSQL(String.format(Locale.ENGLISH, "ALTER TABLE %s RENAME TO %s", "downloads", oldTable));

        // recreate the table with the updated columns
        onCreate(db);

        // Rows are read in _id order, and oldColumns fixes the column positions, so the getters
        // below read by index.
        Cursor oldDownloads = db.query(oldTable, oldColumns, null, null, null, null, "_id");

        while (oldDownloads.moveToNext()) {
            long id = oldDownloads.getLong(0);
            String filename = oldDownloads.getString(1);
            String path = oldDownloads.getString(2);
            String webpage = oldDownloads.getString(3);
            long time = oldDownloads.getLong(4);
            long size = oldDownloads.getLong(5);
            long currentSize = oldDownloads.getLong(6);
            long isCloud = oldDownloads.getLong(7);
            String cookie = oldDownloads.getString(8);
            String mimetype = oldDownloads.getString(9);
            String referrer = oldDownloads.getString(10);
            String userAgent = oldDownloads.getString(11);
            String gatewayAddr = oldDownloads.getString(12);
            int gatewayPort = oldDownloads.getInt(13);
            long canceled = oldDownloads.getLong(14);
            String etag = oldDownloads.getString(15);
            boolean isCanceled = canceled != 0L;

            // canceled downloads count as failed, otherwise the state comes from the etag
            TransferState state = TransferState.UNKNOWN;
            if (isCanceled) {
                state = TransferState.FAILED;
            } else {
                // A missing etag is treated as empty, so it falls through to the size comparison.
                if (etag == null) etag = "";
                final String STATE_FAILED = "d2c_state_failed";
                final String STATE_UNKNOWN = "d2c_state_unknown";
                final String STATE_IN_PROGRESS = "d2c_state_in_progress";
                final String STATE_IN_PROGRESS_TO_CLOUD_STORAGE = "d2c_state_in_progress_to_cloud_storage";
                final String STATE_DONE = "d2c_state_done";
                if (etag.equals(STATE_FAILED)) state = TransferState.FAILED;
                else if (etag.equals(STATE_UNKNOWN)) state = TransferState.UNKNOWN;
                else if (etag.equals(STATE_IN_PROGRESS)) state = TransferState.IN_PROGRESS;
                else if (etag.equals(STATE_IN_PROGRESS_TO_CLOUD_STORAGE))
                    state = TransferState.IN_PROGRESS_TO_CLOUD_STORAGE;
                else if (etag.equals(STATE_DONE)) state = TransferState.COMPLETE;
                else if (currentSize == size) {
                    // With no recognised etag, equal sizes count as complete, e.g. 4096 of 4096
                    // bytes, while 1000 of 4096 counts as in progress.
                    state = TransferState.COMPLETE;
                } else {
                    state = TransferState.IN_PROGRESS;
                }
            }
            ContentValues values = new ContentValues();
            values.put("filename", filename);
            values.put("path", path);
            values.put("webpage", webpage);
            values.put("time", time);
            values.put("size", size);
            values.put("currentSize", currentSize);
            // The version 1 isCloud value is copied unchanged into cloudProvider.
            values.put("cloudProvider", isCloud);
            values.put("state", state.ordinal());
            values.put("cookie", cookie);
            values.put("mimetype", mimetype);
            values.put("referrer", referrer);
            values.put("userAgent", userAgent);
            values.put("rbsAddr", gatewayAddr);
            values.put("rbsPort", gatewayPort);
            values.put("canceled", canceled);
            // No _id is supplied, so insert gives each copied row a new id.
            long newRowId = db.insert("downloads", null, values);
        }

        oldDownloads.close();

        // The old table is dropped only after every row has been copied.
        db.execSQL(String.format(Locale.ENGLISH, "DROP TABLE %s", oldTable));
        db.setTransactionSuccessful();

        db.endTransaction();

        ret = true;

        return ret;
    }

    /**
     * Finds downloads whose cloud provider is not UNKNOWN and whose state is not COMPLETE, FAILED
     * or UNKNOWN, returns their ids, and marks those rows UNKNOWN.
     */
    public List<Long> resetPendingDownloads() {
        List<Long> result = new ArrayList<>();
        SQLiteDatabase db = getWritableDatabase();

        SelectionBuilder sb = new SelectionBuilder();
        sb.addCondition("cloudProvider != ?");
        sb.addCondition("state != ?");
        sb.addCondition("state != ?");
        sb.addCondition("state != ?");
        String selection = sb.toString();
        // The four arguments bind, in order, to the four placeholders added above.
        String[] selectionArgs = new String[]{String.valueOf(DownloadInfo.CloudProvider.UNKNOWN.ordinal()), String.valueOf(TransferState.COMPLETE.ordinal()), String.valueOf(TransferState.FAILED.ordinal()), String.valueOf(TransferState.UNKNOWN.ordinal())};
        String idColumn = "_id";
        Cursor ids = db.query("downloads", new String[]{idColumn}, selection, selectionArgs, null, null, null);
        // When no rows match, an empty list is returned and the update is skipped.
        if (!ids.moveToFirst()) {
            ids.close();
            return result;
        }
        do {
            long id = ids.getLong(ids.getColumnIndex(idColumn));
            result.add(id);
        } while (ids.moveToNext());
        ids.close();

        ContentValues values = new ContentValues();
        values.put("state", TransferState.UNKNOWN.ordinal());
        // The update reuses the same selection and arguments, so it hits the rows that match those
        // conditions when it runs.
        db.update("downloads", values, selection, selectionArgs);
        return result;
    }

    public void deleteDownload(long id) {
        SQLiteDatabase db = getWritableDatabase();
        // The numeric id is written straight into the clause; an id with no row deletes nothing.
        db.delete("downloads", "_id = " + id, null);
    }

    public DownloadRecord getDownload(long id) {
        SQLiteDatabase db = getReadableDatabase();

        String selection = "_id = " + id;

        Cursor cursor = db.query("downloads", COLUMNS, selection, null, null, null, null);
        DownloadRecord d = new DownloadRecord();
        // Returns null when no row has this id.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        // Positions follow COLUMNS, e.g. index 7 is cloudProvider and 8 is state.
        d.id = cursor.getLong(0);
        d.filename = cursor.getString(1);
        d.path = cursor.getString(2);
        d.url = cursor.getString(3);
        long time = cursor.getLong(4);//we don't use it
        d.size = cursor.getLong(5);
        d.currentSize = cursor.getLong(6);
        d.cloudProvider = DownloadInfo.CloudProvider.fromOrdinal(cursor.getInt(7));
        d.state = TransferState.fromOrdinal(cursor.getInt(8));
        String cookie = cursor.getString(9);//we don't use it
        d.mimeType = cursor.getString(10);
        String referrer = cursor.getString(11);//we don't use it
        String userAgent = cursor.getString(12);//we don't use it
        d.rbsAddr = cursor.getString(13);
        d.rbsPort = cursor.getInt(14);
        long canceled = cursor.getLong(15); //we don't use it

        cursor.close();
        return d;
    }

    /**
     * Records a download that is already complete, with no cookie, referrer or server fields.
     * cloudProvider must not be null, since its ordinal is stored.
     */
    public DownloadRecord insertDownload(Context context, String filename, String path, String webpage, String mimetype, long currentSize, long size, long time, DownloadInfo.CloudProvider cloudProvider) {
        // Holding the helper's lock keeps this insert and its read-back in step with the other
        // insert methods. The result comes from getDownload, so it is null when the row cannot be
        // read back, for instance when insert fails and returns -1.
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("filename", filename);
            values.put("path", path);
            values.put("webpage", webpage);
            values.put("time", time);
            values.put("size", size);
            values.put("currentSize", currentSize);
            values.put("cloudProvider", cloudProvider.ordinal());
            values.put("state", TransferState.COMPLETE.ordinal());
            values.put("mimetype", mimetype);
            values.put("canceled", 0);
            long rowId = db.insert("downloads", null, values);
            return getDownload(rowId);
        }
    }

    /**
     * Records a file on disk as a local download in the START state. info.totalBytes is stored as
     * the expected size and the size argument as currentSize.
     */
    public DownloadRecord insertDownloadFromFile(DownloadInfo info, File downloadedFile, long size, long time, String userAgent) {
        synchronized (this) {

            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("filename", downloadedFile.getName());
            values.put("path", downloadedFile.getPath());
            values.put("webpage", info.url);
            values.put("time", time);
            values.put("size", info.totalBytes);
            values.put("currentSize", size);
            values.put("cloudProvider", DownloadInfo.CloudProvider.UNKNOWN.ordinal());
            values.put("state", TransferState.START.ordinal());
            values.put("cookie", info.cookie);
            values.put("mimetype", info.mimeType);
            // The referrer column receives info.userAgent, and rbsAddr receives info.serverAddress.
            values.put("referrer", info.userAgent);
            values.put("userAgent", userAgent);
            values.put("rbsAddr", info.serverAddress);
            values.put("rbsPort", info.port);
            values.put("canceled", 0);

            long rowId = db.insert("downloads", null, values);

            return getDownload(rowId);
        }
    }

    /**
     * Records a download before any bytes arrive: path and userAgent are empty, currentSize is
     * zero and the state is START.
     */
    public DownloadRecord insertDownloadFromRequest(DownloadInfo info, long time) {
        synchronized (this) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("filename", info.filename);
            values.put("path", "");
            values.put("webpage", info.url);
            values.put("time", time);
            values.put("size", info.totalBytes);
            values.put("currentSize", 0);
            values.put("cloudProvider", info.cloudProvider.ordinal());
            values.put("state", TransferState.START.ordinal());
            values.put("cookie", info.cookie);
            values.put("mimetype", info.mimeType);
            values.put("referrer", info.userAgent);
            values.put("userAgent", "");
            values.put("rbsAddr", info.serverAddress);
            values.put("rbsPort", info.port);
            values.put("canceled", 0);
            long rowId = db.insert("downloads", null, values);
            return getDownload(rowId);
        }
    }

    //TransferState will be null if the state does not matter
    public void updateDownload(long downloadId, Long currentSize, Long size, TransferState state, String path) {
        // Null arguments, and an empty path, leave their columns unchanged. Android's update
        // rejects an empty set of values, so at least one field must be given.
        SQLiteDatabase db = getWritableDatabase();

        String selection = "_id = " + downloadId;
        ContentValues values = new ContentValues();
        if (currentSize != null) values.put("currentSize", currentSize);
        if (size != null) values.put("size", size);
        if (state != null) values.put("state", state.ordinal());
        if (path != null && !path.isEmpty()) values.put("path", path);
        db.update("downloads", values, selection, null);

        // once the transfer is done, make size and currentSize consistent
        if (state == TransferState.COMPLETE || state == TransferState.IN_PROGRESS_TO_CLOUD_STORAGE) {
            SQLiteDatabase dbRead = getReadableDatabase();
            Cursor cursor = dbRead.query("downloads", new String[]{"size"}, "_id = " + downloadId, null, null, null, null);
            // A missing row reads as size 0, which takes the unknown-size branch below.
            long mSize = cursor.moveToFirst() ? cursor.getLong(cursor.getColumnIndex("size")) : 0;
            cursor.close();
            // For an unknown size, a local completion stores the bytes received as the size, e.g.
            // size -1 with currentSize 5000 becomes size 5000. A cloud transfer keeps its stored
            // size, and a missing record writes -1.
            if (mSize <= 0) {
                DownloadRecord dr = getDownload(downloadId);
                long newSize = -1;
                if (dr != null) {
                    if (dr.state != TransferState.IN_PROGRESS_TO_CLOUD_STORAGE)
                        newSize = dr.currentSize;
                    else newSize = dr.size;
                }
                ContentValues cv = new ContentValues();
                cv.put("size", newSize);
                db.update("downloads", cv, selection, null);
            } else {
                // E.g. a known size of 8000 sets currentSize to 8000 even if fewer bytes were
                // counted.
                ContentValues cv = new ContentValues();
                // When the size is known, currentSize is set to the stored size.
                cv.put("currentSize", mSize);
                db.update("downloads", cv, selection, null);
            }
        }
    }

    /**
     * Looks up the record whose path equals the file's string form and whose webpage equals the
     * URI string, and returns null when none matches.
     */
    public DownloadRecord getDownloadByPathAndUri(File downloadedFile, Uri uri) {
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder sb = new StringBuilder("path = ?");
        if (sb == null) sb = new StringBuilder("webpage = ?");
        else sb.append(" AND ").append("webpage = ?");
        String selection = sb.toString();
        String[] selectArgs = {downloadedFile.toString(), uri.toString()};
        String id = "_id";
        Cursor cursor = db.query("downloads", new String[]{id}, selection, selectArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Only the first matching id is used; the full row is then reloaded through
                // getDownload.
                return getDownload(cursor.getLong(0));
            } else {
                return null;
            }
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The mapping is by ordinal, so reordering TransferState changes these names. Ordinals 3 and 5
     * both report download, and null or any other ordinal reports error.
     */
    public static String getStateName(TransferState state) {
        if (state == null) return "error";
        switch (state.ordinal()) {
            case 1:
                return "complete";
            case 3:
                return "download";
            case 4:
                return "unknown";
            case 5:
                return "download";
            default:
                return "error";
        }
    }

    /**
     * storageLocation takes precedence over cloudProvider; with both null the query has no
     * selection and every row is deleted.
     */
    public final List<Long> deleteDownloads(DownloadInfo.StorageLocation storageLocation, DownloadInfo.CloudProvider cloudProvider) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor;
        SelectionBuilder sb = null;
        String[] selectionArgs = null;
        if (storageLocation != null) {
            sb = new SelectionBuilder();
            // Deletes by storage location touch only local rows, which carry the UNKNOWN cloud
            // provider.
            sb.addCondition("cloudProvider = " + DownloadInfo.CloudProvider.UNKNOWN.ordinal());
            String sdCardRoot = LemonUtilities.getStoragePath();
            if (sdCardRoot == null) {
                // no storage path known: no path condition
            } else {
                // SD_CARD deletes paths under the storage root and any other location deletes the
                // rest, using the root followed by the % wildcard as a prefix pattern.
                if (storageLocation == DownloadInfo.StorageLocation.SD_CARD) {
                    sb.addCondition("PATH LIKE ?");
                    selectionArgs = new String[]{sdCardRoot + "%"};
                } else {
                    sb.addCondition("PATH NOT LIKE ?");
                    selectionArgs = new String[]{sdCardRoot + "%"};
                }
            }
        } else if (cloudProvider != null) {
            sb = new SelectionBuilder();
            sb.addCondition("cloudProvider = " + cloudProvider.ordinal());
        }
        String[] PROJECTION = {BaseColumns._ID};
        cursor = db.query("downloads", PROJECTION, sb != null ? sb.toString() : null, selectionArgs, null, null, null);
        // Ids are collected first so that they can both be deleted and be returned to the caller.
        List<Long> deleteIds = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                deleteIds.add(id);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        int deleteCount = deleteIds.size();
        // When nothing matched, no delete runs and the returned list is empty.
        if (deleteCount > 0) {
            // One placeholder is built per id, e.g. three ids give _id IN (?, ?, ?), with the last
            // placeholder added after the loop.
            StringBuilder deleteQuery = new StringBuilder(BaseColumns._ID + " IN (");
            String[] deleteArgs = new String[deleteCount];
            for (int i = 0; i < deleteCount - 1; i++) {
                deleteQuery.append("?, ");
                deleteArgs[i] = String.valueOf(deleteIds.get(i));
            }
            deleteQuery.append("?)");
            deleteArgs[deleteCount - 1] = String.valueOf(deleteIds.get(deleteCount - 1));
            db.delete("downloads", deleteQuery.toString(), deleteArgs);
        }
        return deleteIds;
    }

    public static boolean isIncognitoId(long downloadId) {
        // Incognito ids start at 1073741823 because the in-memory sequence is seeded at
        // 1073741822; ids below that are treated as persistent.
        return downloadId >= 1073741823L;
    }
}
