package com.fenvoro.lemonade.download;

/**
 * Java wrapper around the native download proxy instance.
 */
public class DownloadProxy {

    /**
     * Zero until the native side assigns its instance handle.
     */
    public long mNativeClass = 0;

    /**
     * Creates the native instance and sets its fallback server host.
     *
     * @param serverHost IP address or the host name
     * @param serverPort Port number
     */
    public DownloadProxy(String serverHost, int serverPort) {
        // The native instance must exist before the fallback host can be set on it, so this order
        // is required.
        nativeNewInstance();
        nativeSetFallbackServerHost(serverHost, serverPort);
    }

    /**
     * Builds a request to the proxy from a source URL.
     *
     * @param url Source URL
     * @param fromParser True if it's from parser.
     */
    public String buildRequestToProxy(String url, boolean fromParser) {
        return nativeBuildRequestToProxyWithUrl(url, fromParser);
    }

    /**
     * Shuts down the native instance.
     */
    public void shutdown() {
        // Releases the native instance; the object should not be used afterwards.
        nativeShutdown();
    }

    private native String nativeBuildRequestToProxyWithUrl(String url, boolean fromParser);

    private native void nativeNewInstance();

    private native void nativeSetFallbackServerHost(String ServerHost, int ServerPort);

    private native void nativeShutdown();
}
