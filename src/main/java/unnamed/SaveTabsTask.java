package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcel;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes the parcelled tabs to the file {@code name} in the files dir, then records the format
 * version in the preferences of the same name ({@code <name>_version}), which is what the next
 * start reads back through {@link TabStateRestorer}. Incognito managers are never saved.
 */
public class SaveTabsTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Version 4: a parcelled TabManager in the files dir.
     */
    public static final int VERSION = 4;

    public final Context context;
    public final boolean incognito;
    public final String name;
    public final byte[] data;

    /**
     * The parcel is recycled here, so the caller must not touch it after this constructor.
     */
    public SaveTabsTask(TabManager tabManager, String name, Parcel parcel) {
        this.context = tabManager.mContext;
        this.incognito = tabManager.privateBrowsing;
        this.name = name;
        // Taken now, on the caller's thread, so later tab changes do not mix into this save.
        this.data = parcel.marshall();
        parcel.recycle();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Incognito tabs never reach disk; without a context the save is skipped too, returning
        // false.
        if (incognito || context == null) {
            return false;
        }
        File file = new File(context.getFilesDir(), name);
        // Written to a temp file and then renamed, so a failed write leaves the previous save in
        // place.
        File temp = new File(context.getFilesDir(), name + ".tmp");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(temp);
            out.write(data);
            out.close();
            out = null;
            // A failed rename returns false before the version is recorded.
            if (!temp.renameTo(file)) {
                return false;
            }
        } catch (Exception e) {
            LemonUtilities.closeQuietly(out);
            temp.delete();
            return false;
        }
        // The version is written only after the file is in place, so it never announces a file
        // that was not written.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putInt(name + "_version", VERSION).commit();
        return true;
    }
}
