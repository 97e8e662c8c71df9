// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base.library_loader;

/**
 * Thrown when the native libraries of the process cannot be loaded or initialised.
 */
public class ProcessInitException extends Exception {
    public ProcessInitException(int errorCode) {
        super("errorCode=" + errorCode);
    }
}
