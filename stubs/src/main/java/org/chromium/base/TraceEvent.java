// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.os.Trace;

/**
 * Marks the start and end of a named piece of work in the system trace (systrace/perfetto).
 */
public class TraceEvent {
    private TraceEvent() {}

    /** Opens a trace section; {@code arg} is extra text joined to the name when given. */
    public static void begin(String name, String arg) {
        Trace.beginSection(arg == null ? name : name + " " + arg);
    }

    /** Closes the section opened last on this thread by {@link #begin}. */
    public static void end(String name) {
        Trace.endSection();
    }
}
