/*
 * Downloads a zip over HTTP on a background thread and writes it to a temp file in the app's cache
 * directory while computing its MD5. Only if the lowercase hex digest equals the expected string
 * does it wipe and recreate a "chestnut_pivot" directory and extract the archive there. The
 * connection, streams, temp file and digest are kept in fields so cleanup() can release them both
 * from doInBackground's exits and from onCancelled. The result is true only after extraction, and
 * false on a non-200 response, cancellation, mismatch or exception.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BundleDownloadTask extends AsyncTask<Void, Void, Boolean> {

    private final BundleManager bundleManager;
    public final String mUrl;
    public final String mExpectedMd5;
    public InputStream mInputStream = null;
    public File mTempFile = null;
    public OutputStream mOutputStream = null;
    public HttpURLConnection mConnection = null;
    public MessageDigest mDigest = null;

    public BundleDownloadTask(BundleManager bundleManager, String url, String expectedMd5) {
        this.bundleManager = bundleManager;
        mUrl = url;
        mExpectedMd5 = expectedMd5;
    }

    /**
     * Releases everything doInBackground opened and deletes the temp file. The finally block runs
     * it on every exit, so the cancel and mismatch paths call it twice.
     */
    public final void cleanup() {
        LemonUtilities.closeQuietly(mInputStream);
        LemonUtilities.closeQuietly(mOutputStream);

        if (mTempFile != null) {
            mTempFile.delete();
        }

        if (mConnection != null) {
            mConnection.disconnect();
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            mConnection = (HttpURLConnection) new URL(mUrl).openConnection();

            mConnection.connect();
            if (mConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            mInputStream = mConnection.getInputStream();
            mTempFile = File.createTempFile("chestnut_bundle", ".zip", BundleManager.getContext(bundleManager).getCacheDir());
            mOutputStream = new FileOutputStream(mTempFile);
            mDigest = MessageDigest.getInstance("MD5");

            byte data[] = new byte[4096];
            int count;
            // Reads in chunks of up to 4096 bytes and checks for cancellation before each write.
            // The same bytes go to both the file and the digest, so the hash describes exactly
            // what was saved.
            while ((count = mInputStream.read(data)) != -1) {
                if (isCancelled()) {
                    cleanup();
                    return false;
                }

                mOutputStream.write(data, 0, count);
                mDigest.update(data, 0, count);
            }

            StringBuilder sb = new StringBuilder();
            byte[] digestBytes = mDigest.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masks the byte to 0..255 and pads values up to 15 with a leading zero so each
                // byte yields two hex characters, e.g. 0x0A gives "0a" and -1 gives 255, which
                // gives "ff"; the 16 MD5 bytes become 32 characters.
                int b = 0xFF & digestBytes[i];
                if (b <= 0xF) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(b).toLowerCase());
            }

            // The comparison is exact and case-sensitive, so the expected value must be lowercase
            // hex.
            if (!sb.toString().equals(mExpectedMd5)) {
                cleanup();
                return false;
            }

            File pivotDirectory = BundleManager.getDirectory(bundleManager, "chestnut_pivot");
            // Removes the previous contents so no files from an earlier bundle survive the
            // extraction.
            LemonUtilities.deleteRecursively(pivotDirectory);
            pivotDirectory.mkdir();
            FileUtils.extractZip(new FileInputStream(mTempFile), pivotDirectory, 1024);
            return true;
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } finally {
            // This also deletes the temp file after a successful extraction, because the zip has
            // already been unpacked by then.
            cleanup();
        }
    }

    @Override
    public void onCancelled() {
        cleanup();
        super.onCancelled();
    }

    @Override
    public void onPostExecute(Boolean result) {
        LogUtil.log("download finish: ", result);
    }

}
