/*
 * Accepts only file names ending in .stacktrace, case-sensitively; the directory is not examined.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class StackTraceFileFilter implements FilenameFilter {

    public StackTraceFileFilter() {
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".stacktrace");
    }
}
