/*
 * Extracts zip archives into a directory and reads whole files into byte arrays. extractZip
 * streams each entry through a buffer whose size the caller chooses. It checks by canonical path
 * that each target stays under the directory, and it reports any failure as a false result instead
 * of throwing. readFileBytes returns null when the read fails.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    public static final String LOGTAG = "To";

    // Entries that already exist are skipped; a failed entry is deleted and extraction goes on, but the result is false.
    public static boolean extractZip(InputStream inputStream, File file, int i) {
        ZipInputStream zipInputStream = null;
        // success starts true and is only ever set to false, so a single bad entry makes the whole
        // result false.
        boolean success = true;
        try {
            zipInputStream = new ZipInputStream(new BufferedInputStream(inputStream));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                String name = nextEntry.getName();
                File file2 = new File(file, name);
                // An entry that resolves outside the directory is skipped and marks the result
                // false. For example, "../x" under /data/out becomes /data/x, which is rejected.
                if (!isInsideDirectory(file, file2)) {
                    success = false;
                    continue;
                }
                if (!file2.exists()) {
                    // mkdir creates only one level, and file entries get no parent directories. So
                    // directory entries must come before their contents.
                    if (nextEntry.isDirectory()) {
                        file2.mkdir();
                    } else {
                        // The output is opened outside the inner try. If opening fails, the outer
                        // catch handles it and the whole extraction ends.
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file2));
                        try {
                            // i sets the copy buffer size and must be positive. With 0, read
                            // returns 0 forever; a negative size throws.
                            byte[] bArr = new byte[i];
                            while (true) {
                                // read returns -1 at the end of the current entry, not the end of
                                // the archive, so this loop copies exactly one entry.
                                int read = zipInputStream.read(bArr);
                                if (read == -1) {
                                    break;
                                }
                                bufferedOutputStream.write(bArr, 0, read);
                            }
                        } catch (IOException e) {
                            // The partly written file is removed so that a later run, which skips
                            // paths that already exist, will write it again.
                            file2.delete();
                            name = LOGTAG;
                            new StringBuilder().append("write to file fail ").append(e);
                            success = false;
                        } finally {
                            LemonUtilities.closeQuietly(bufferedOutputStream);
                        }
                    }
                }
            }
        } catch (IOException e222) {
            new StringBuilder().append("getting zip entry fail ").append(e222);
            e222.printStackTrace();
            success = false;
        } finally {
            // A failure while closing also makes the result false, even when every entry
            // succeeded.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e22222) {
                    e22222.printStackTrace();
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Canonical paths resolve ".." and symlinks. Adding the separator stops /out2 from counting as
     * inside /out. An IOException here reaches extractZip's outer catch and ends the extraction.
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * On a read error null is returned; files over 2 GB overflow the int size.
     */
    public static byte[] readFileBytes(File file) {
        // The buffer is sized from the file's length at call time. If the file shrinks before the
        // read, readFully throws EOFException, which is an IOException, so the method returns
        // null.
        byte[] bArr = new byte[((int) file.length())];
        BufferedInputStream bufferedInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
            dataInputStream = new DataInputStream(bufferedInputStream);
            dataInputStream.readFully(bArr);
        } catch (IOException e) {
            new StringBuilder().append("Unable to readFileToByteArray(): ").append(e);
            return null;
        } finally {
            LemonUtilities.closeQuietly(dataInputStream);
            LemonUtilities.closeQuietly(bufferedInputStream);
        }
        return bArr;
    }
}
