// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base.library_loader;

/**
 * Makes sure the process's native side is initialised once, for one process type. The app loads
 * its libraries itself ({@code System.loadLibrary}) before asking, so nothing is loaded here; the
 * native start-up the real loader runs after loading can't be had.
 */
public class LibraryLoader {
    /** Error code of {@link ProcessInitException} when another process type asks again. */
    private static final int WRONG_PROCESS_TYPE = 4;

    public static final LibraryLoader sInstance = new LibraryLoader();

    private final Object mLock = new Object();
    private boolean mInitialized;
    private int mLibraryProcessType;

    public static LibraryLoader getInstance() {
        return sInstance;
    }

    /**
     * Records the initialisation for {@code processType}; later calls for the same type return
     * at once.
     *
     * @throws ProcessInitException when already initialised for another process type
     */
    public void ensureInitialized(int processType) throws ProcessInitException {
        synchronized (mLock) {
            if (mInitialized) {
                if (processType != mLibraryProcessType) {
                    throw new ProcessInitException(WRONG_PROCESS_TYPE);
                }
                return;
            }
            mLibraryProcessType = processType;
            mInitialized = true;
        }
    }
}
