/*
 * Plain holder for monthly byte counts and the server and client locations and IPs; `@Keep` stops
 * code shrinking from removing or renaming it.
 */
package com.fenvoro.lemonade;

import android.support.annotation.Keep;

/**
 * Holds server and client connection info.
 */
@Keep
public class ServerInfo {
    public int mDownloadBytesThisMonth;
    public int mOriginalBytesThisMonth;
    public String mClientLocation;
    public String mClientIP;
    public String mServerLocation;
    public String mServerIP;

    /**
     * The arguments list the server pair before the client pair, unlike the field order.
     */
    public ServerInfo(int downBytes, int origBytes,
                      String serverLoc, String serverIP,
                      String clientLoc, String clientIP) {
        mDownloadBytesThisMonth = downBytes;
        mOriginalBytesThisMonth = origBytes;
        mClientLocation = clientLoc;
        mClientIP = clientIP;
        mServerLocation = serverLoc;
        mServerIP = serverIP;
    }
}
