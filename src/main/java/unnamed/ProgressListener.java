/*
 * Callback that receives a single integer status value for each progress report.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int status);
}
