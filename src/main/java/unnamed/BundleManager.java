package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The start page bundles: the one built into the app (its version is the integer resource
 * "&lt;name&gt;_version", 0 when the app has none) and the downloaded copies, each a directory under
 * the app's files ("chestnut" in use, "chestnut_pivot" newly downloaded) whose "version" file holds
 * its version.
 */
public class BundleManager {
    public final Context mContext;

    public BundleManager(Context context) {
        // The application context outlives activities, so holding it keeps none alive. It falls
        // back to context when that is null.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext(BundleManager manager) {
        return manager.mContext;
    }

    /** The directory of the downloaded bundle with this name. */
    public static File getDirectory(BundleManager manager, String name) {
        return manager.getFile(name);
    }

    public File getFile(String name) {
        return new File(mContext.getFilesDir(), name);
    }

    /** The resource id of the built-in bundle's version, 0 when there is none. */
    public int getBundleId(String name) {
        // getIdentifier returns 0 when no such resource exists. For example, "chestnut" looks up
        // the integer "chestnut_version".
        return mContext.getResources().getIdentifier(name + "_version", "integer", mContext.getPackageName());
    }

    /** The version held by the resource id, 0 for id 0. */
    public int getVersion(int id) {
        // Id 0 means there is no resource, and getInteger would throw for it.
        return id == 0 ? 0 : mContext.getResources().getInteger(id);
    }

    /** The built-in bundle's version. */
    public int getVersion() {
        return getVersion(getBundleId("chestnut"));
    }

    /** The version of a downloaded bundle directory, 0 when it has none or it cannot be read. */
    public int readVersion(File directory) {
        File file = new File(directory, "version");
        if (!file.isFile()) {
            return 0;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            // Only the first line counts, trimmed. An empty file or a blank line gives 0.
            return line == null ? 0 : Integer.parseInt(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    /** The newest downloaded version, in use or waiting to replace it. */
    public int getInstalledVersion() {
        // For example, 3 in use and 5 waiting gives 5. The result is 0 when neither directory has
        // a readable version.
        return Math.max(readVersion(getFile("chestnut")), readVersion(getFile("chestnut_pivot")));
    }
}
