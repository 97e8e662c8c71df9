package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Implementation of {@link FilenameFilter} which returns {@code true} if the
 * file name ends with ".jpg".
 * 
 * @see File
 * @see FilenameFilter
 * @see String
 */
public class JpgFilter implements FilenameFilter {
    public JpgFilter(FileSource source) {}

    @Override
    public boolean accept(File dir, String name) {
        // The match is case-sensitive, so names ending in ".JPG" or ".jpeg" are rejected.
        return name.endsWith(".jpg");
    }
}
