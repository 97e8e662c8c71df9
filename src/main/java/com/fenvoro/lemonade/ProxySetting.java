package com.fenvoro.lemonade;

/**
 * A proxy the user configured or signed in to: its type (0 none, 1 and 2 HTTP), address, port and
 * the credentials sent to it.
 */
public class ProxySetting {
    public int mType;
    /**
     * The strings start empty, not null, so an unset proxy prints as "type=0 :0".
     */
    public String mAddress = "";
    public int mPort;
    public String mUsername = "";
    public String mPassword = "";

    @Override
    public String toString() {
        return "ProxySetting{type=" + mType + " " + mAddress + ":" + mPort + "}";
    }
}
