/*
 * Tracks browser data usage per month and per day in SharedPreferences and answers date-range
 * queries over the daily records. update() turns BrowserClient's running session counters into
 * increments since its previous call, adds them to the stored month and day totals, and caches the
 * month figures in fields that getOverheadPercent reads. queryDetails and querySummary scan the
 * stored per-day keys, keep those whose date passes isDateInRange, and return JSON text.
 * getOverheadPercent works through the lazily created object returned by get().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUsageLogger {
    public static final String LOGTAG;
    public static DataUsageLogger instance;
    public long mClientUsedSession;
    /**
     * Session counters already added to the stored totals; update() adds only the amount above
     * them, then sets them to the current readings. Example: flushed 3000 and current 5000 adds
     * 2000.
     */
    public long mClientUsedSessionFlushed;
    /**
     * Monthly server bytes minus monthly client bytes, as of the last update(); getOverheadPercent
     * divides this by mMonthlyServerBytes.
     */
    public long mMonthlyOverheadBytes;
    public long mMonthlyServerBytes;
    public long mServerUsedSessionFlushed;

    static {
        LOGTAG = "Mr";
    }

    /**
     * Bounds are inclusive and a null bound leaves that side open; a string that does not parse as
     * yyyy-MM-dd gives false.
     */
    public static boolean isDateInRange(String date, Date startDate, Date endDate) {
        boolean ret = true;
        try {
            Date mDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            if (startDate != null && mDate.before(startDate)) {
                ret = false;
            }
            if (endDate != null && mDate.after(endDate)) {
                ret = false;
            }
        } catch (ParseException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * Creates the shared instance on first call; later calls return the same object.
     */
    public static DataUsageLogger get() {
        if (instance == null) {
            instance = new DataUsageLogger();
        }
        return instance;
    }

    /**
     * Refreshes the shared instance, then returns overhead as a rounded percentage of monthly
     * server bytes; the two divisions by 1000 cancel out. Example: overhead 250000 and server
     * 1000000 give 25. A zero server total makes the float division NaN or infinite, which
     * Math.round turns into 0 or an int extreme.
     */
    public int getOverheadPercent() {
        get().update();
        return Math.round(((((float) get().mMonthlyOverheadBytes) / 1000.0f) / (((float) get().mMonthlyServerBytes) / 1000.0f)) * 100.0f);
    }

    public void update() {
        Context context = LemonUtilities.sApplicationContext;
        SharedPreferences lemonPreference = PreferenceManager.getDefaultSharedPreferences(context);
        // The -1 default means no long month total exists yet; the int totals are then copied into
        // long keys of the default preferences, each only when positive.
        if (lemonPreference.getLong("log_data_client_used_this_month_long", -1) == -1) {
            SharedPreferences.Editor lemonPreferenceEditor = lemonPreference.edit();
            int clientUsed = lemonPreference.getInt("log_data_client_used_this_month", 0);
            int serverUsed = lemonPreference.getInt("log_data_server_used_this_month", 0);
            if (clientUsed > 0) {
                lemonPreferenceEditor.putLong("log_data_client_used_this_month_long", (long) clientUsed);
            }
            if (serverUsed > 0) {
                lemonPreferenceEditor.putLong("log_data_server_used_this_month_long", (long) serverUsed);
            }
            lemonPreferenceEditor.apply();
        }
        BrowserClient browserClient = BrowserClient.sInstance;
        // Each reading falls back to 0 when no BrowserClient instance exists.
        this.mClientUsedSession = browserClient == null ? 0 : browserClient.getCurrentDataUsage();
        browserClient = BrowserClient.sInstance;
        long serverUsedSession = browserClient == null ? 0 : browserClient.getSessionDataUsage();
        long clientIncreased;
        // A zero reading adds nothing, and because the flushed value then becomes 0, the next
        // positive reading counts in full.
        if (this.mClientUsedSession > 0) {
            clientIncreased = this.mClientUsedSession - this.mClientUsedSessionFlushed;
        } else {
            clientIncreased = 0;
        }
        long serverIncreased;
        if (serverUsedSession > 0) {
            serverIncreased = serverUsedSession - this.mServerUsedSessionFlushed;
        } else {
            serverIncreased = 0;
        }
        SharedPreferences logPreference = context.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE);
        int lastLogMonth = logPreference.getInt("log_month", -1);
        String lastLogDate = logPreference.getString("log_date", "");
        Calendar mCalendar = Calendar.getInstance();
        // Field 2 is Calendar.MONTH, 0 to 11; only this month-of-year is stored and compared, not
        // the year.
        int logMonth = mCalendar.get(2);
        long logDataClientUsedThisMonth;
        long logDataServerUsedThisMonth;
        // Same month as the last log adds the increments to the stored totals; any other month
        // restarts from this call's increments alone.
        if (lastLogMonth == logMonth) {
            logDataClientUsedThisMonth = logPreference.getLong("log_data_client_used_this_month_long", 0);
            logDataServerUsedThisMonth = logPreference.getLong("log_data_server_used_this_month_long", 0) + serverIncreased;
            logDataClientUsedThisMonth += clientIncreased;
        } else {
            logDataServerUsedThisMonth = serverIncreased;
            logDataClientUsedThisMonth = clientIncreased;
        }
        String logDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(mCalendar.getTime());
        long logDataClientUsedDate;
        long logDataServerUsedDate;
        // Day totals follow the same rule, keyed by the formatted date, so each logged day keeps
        // its own pair of keys, which this class never removes.
        if (lastLogDate.equalsIgnoreCase(logDate)) {
            logDataClientUsedDate = lastLogDate.isEmpty() ? 0 : logPreference.getLong("log_data_client_used_date_" + logDate, 0);
            logDataServerUsedDate = logPreference.getLong("log_data_server_used_date_" + logDate, 0) + serverIncreased;
            logDataClientUsedDate += clientIncreased;
        } else {
            logDataServerUsedDate = serverIncreased;
            logDataClientUsedDate = clientIncreased;
        }
        // Marks the current readings as counted so the next update() adds only what arrives after
        // this point.
        this.mClientUsedSessionFlushed = this.mClientUsedSession;
        this.mServerUsedSessionFlushed = serverUsedSession;
        this.mMonthlyOverheadBytes = logDataServerUsedThisMonth - logDataClientUsedThisMonth;
        this.mMonthlyServerBytes = logDataServerUsedThisMonth;
        SharedPreferences.Editor mEditor = logPreference.edit();
        mEditor.putInt("log_month", logMonth);
        mEditor.putLong("log_data_client_used_this_month_long", logDataClientUsedThisMonth);
        mEditor.putLong("log_data_server_used_this_month_long", logDataServerUsedThisMonth);
        mEditor.putString("log_date", logDate);
        mEditor.putLong("log_data_client_used_date_" + logDate, logDataClientUsedDate);
        mEditor.putLong("log_data_server_used_date_" + logDate, logDataServerUsedDate);
        mEditor.apply();
    }

    /**
     * Builds one JSON object per stored day in range, with OriginalBytes from the server key and
     * DownloadBytes from the client key. Days are found by their client key, so a day with only a
     * server key is skipped; order follows getAll's map iteration, not date.
     */
    public String queryDetails(Date startDate, Date endDate) {
        JSONArray mArray = new JSONArray();
        SharedPreferences lastLogMonth = LemonUtilities.sApplicationContext.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : lastLogMonth.getAll().entrySet()) {
            if (entry.getKey().startsWith("log_data_client_used_date_")) {
                // The key starts with the prefix, so indexOf returns 0 and this keeps only the
                // date suffix.
                String key = entry.getKey().substring(entry.getKey().indexOf("log_data_client_used_date_") + "log_data_client_used_date_".length());
                if (isDateInRange(key, startDate, endDate)) {
                    long logDataClientUsedDate = Long.parseLong(entry.getValue().toString());
                    long logDataServerUsedDate = lastLogMonth.getLong("log_data_server_used_date_" + key, 0);
                    JSONObject mJson = new JSONObject();
                    try {
                        mJson.put("Date", key);
                        mJson.put("OriginalBytes", logDataServerUsedDate);
                        mJson.put("DownloadBytes", logDataClientUsedDate);
                        mArray.put(mJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return mArray.toString();
    }

    /**
     * Same scan as queryDetails, but sums the in-range days into one object; with no matching day
     * both totals are 0.
     */
    public String querySummary(Date startDate, Date endDate) {
        long logDataClientUsedDate = 0;
        long logDataServerUsedDate = 0;
        SharedPreferences lastLogMonth = LemonUtilities.sApplicationContext.getSharedPreferences("DataUsageLogger", Context.MODE_PRIVATE);
        Iterator it = lastLogMonth.getAll().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, ?> entry = (Map.Entry) it.next();
            if (entry.getKey().startsWith("log_data_client_used_date_")) {
                String key = entry.getKey().substring(entry.getKey().indexOf("log_data_client_used_date_") + "log_data_client_used_date_".length());
                if (isDateInRange(key, startDate, endDate)) {
                    long preferenceDataClientUsedDate = Long.parseLong(entry.getValue().toString());
                    long preferenceDataServerUsedDate = lastLogMonth.getLong("log_data_server_used_date_" + key, 0);
                    logDataClientUsedDate += preferenceDataClientUsedDate;
                    logDataServerUsedDate += preferenceDataServerUsedDate;
                }
            }
        }
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("OriginalBytes", logDataServerUsedDate);
            mJson.put("DownloadBytes", logDataClientUsedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJson.toString();
    }
}
