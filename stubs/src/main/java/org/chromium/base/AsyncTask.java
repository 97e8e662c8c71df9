// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

/**
 * Chromium's copy of the platform AsyncTask: {@code doInBackground} runs on an executor
 * ({@link #THREAD_POOL_EXECUTOR}, {@link #SERIAL_EXECUTOR} or one given to
 * {@code executeOnExecutor}), {@code onPreExecute}/{@code onPostExecute} on the main looper.
 * The platform class does exactly that, so this one inherits its behaviour.
 */
public abstract class AsyncTask<Params, Progress, Result>
        extends android.os.AsyncTask<Params, Progress, Result> {
}
