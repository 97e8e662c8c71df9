package unnamed;

import android.os.Debug;

/**
 * The process's memory use in kB (total PSS): the value at the first reading (baseline), the
 * latest reading and the highest one seen. {@link #update()} takes a reading.
 */
public final class MemoryStats {
    private static final MemoryStats INSTANCE = new MemoryStats();

    /**
     * -1 marks no reading yet; the first update replaces it.
     */
    public long baseline = -1;
    public long current;
    public long peak;

    private MemoryStats() {
    }

    public static MemoryStats get() {
        return INSTANCE;
    }

    public synchronized void update() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        current = info.getTotalPss();
        if (baseline < 0) {
            baseline = current;
        }
        // peak starts at 0, so the first reading always becomes the peak.
        peak = Math.max(peak, current);
    }
}
