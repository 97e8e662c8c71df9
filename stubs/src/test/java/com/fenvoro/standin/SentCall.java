/*
 * Engine stand-in (test side, part of the replacement of the native engine libpuffin, which can't
 * be had): one call that the app made into the engine, as the shadows record it. Nothing is sent
 * anywhere; tests read these records.
 */
package com.fenvoro.standin;

import java.util.Arrays;

/**
 * A native method the app called on the engine stand-in: its name (the obfuscated native name,
 * e.g. "nativeSendKeyboardEvent" or "v") and the arguments it was given.
 */
public final class SentCall {
    public final String name;
    public final Object[] args;

    public SentCall(String name, Object... args) {
        this.name = name;
        this.args = args;
    }

    public Object arg(int index) {
        return args[index];
    }

    @Override
    public String toString() {
        return name + Arrays.deepToString(args);
    }
}
