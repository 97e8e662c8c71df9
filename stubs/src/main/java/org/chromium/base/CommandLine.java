// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The process-wide command line: a program name followed by switches ({@code --name} or
 * {@code --name=value}, up to a lone {@code --}) and plain arguments. Native code reads it at
 * startup, so it must be set before the library loader runs.
 */
public class CommandLine {
    private static final String SWITCH_PREFIX = "--";
    private static final String SWITCH_TERMINATOR = SWITCH_PREFIX;
    private static final String SWITCH_VALUE_SEPARATOR = "=";

    private static final AtomicReference<CommandLine> sCommandLine = new AtomicReference<>();

    private final Map<String, String> mSwitches = new HashMap<>();
    private final List<String> mArgs = new ArrayList<>();

    private CommandLine(String[] args) {
        if (args == null || args.length == 0 || args[0] == null) {
            mArgs.add("");
        } else {
            mArgs.add(args[0]);
            appendSwitchesInternal(args, 1);
        }
    }

    /**
     * Sets the process's command line from {@code args}; the first entry is the program name.
     */
    public static void init(String[] args) {
        sCommandLine.set(new CommandLine(args));
    }

    private void appendSwitchesInternal(String[] array, int skipCount) {
        boolean parseSwitches = true;
        for (String arg : Arrays.copyOfRange(array, skipCount, array.length)) {
            if (arg == null) {
                continue;
            }
            // Unlike Chromium's JavaCommandLine, which keeps them in the argument list, neither
            // the lone -- nor any switch is put into it here.
            if (parseSwitches && arg.equals(SWITCH_TERMINATOR)) {
                parseSwitches = false;
            } else if (parseSwitches && arg.startsWith(SWITCH_PREFIX)) {
                String[] parts = arg.split(SWITCH_VALUE_SEPARATOR, 2);
                String name = parts[0].substring(SWITCH_PREFIX.length());
                mSwitches.put(name, parts.length > 1 ? parts[1] : "");
            } else {
                mArgs.add(arg);
            }
        }
    }
}
