// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds the app's private data, database and cache directories. The look-up touches the disk, so
 * it runs once in the background, started by {@link #setPrivateDataDirectorySuffix}.
 */
public abstract class PathUtils {
    static final int DATA_DIRECTORY = 0;
    static final int DATABASE_DIRECTORY = 1;
    static final int CACHE_DIRECTORY = 2;
    static final int NUM_DIRECTORIES = 3;

    public static final AtomicBoolean sInitializationStarted = new AtomicBoolean();
    public static String sDataDirectorySuffix;
    public static String sCacheSubDirectory;
    public static AsyncTask<Void, Void, String[]> sDirPathFetchTask;

    private PathUtils() {}

    /**
     * Names the private data directory ({@code app_<suffix>}) and the cache sub-directory (null:
     * the cache directory itself), and starts fetching the paths. Only the first call counts.
     */
    public static void setPrivateDataDirectorySuffix(String suffix, String cacheSubDir) {
        if (!sInitializationStarted.getAndSet(true)) {
            sDataDirectorySuffix = suffix;
            sCacheSubDirectory = cacheSubDir;
            sDirPathFetchTask = new DirPathFetchTask();
            sDirPathFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Creates (if needed) and returns the data, database and cache directory paths, indexed by
     * DATA_DIRECTORY, DATABASE_DIRECTORY and CACHE_DIRECTORY.
     */
    public static class DirPathFetchTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... unused) {
            Context context = ApplicationStatus.sApplication;
            if (context == null) {
                throw new IllegalStateException("ApplicationStatus.initialize() was not called");
            }
            String[] paths = new String[NUM_DIRECTORIES];
            paths[DATA_DIRECTORY] =
                    context.getDir(sDataDirectorySuffix, Context.MODE_PRIVATE).getPath();
            paths[DATABASE_DIRECTORY] = context.getDatabasePath("foo").getParent();
            if (sCacheSubDirectory == null) {
                paths[CACHE_DIRECTORY] = context.getCacheDir().getPath();
            } else {
                File cacheDir = new File(context.getCacheDir(), sCacheSubDirectory);
                cacheDir.mkdirs();
                paths[CACHE_DIRECTORY] = cacheDir.getPath();
            }
            return paths;
        }
    }
}
