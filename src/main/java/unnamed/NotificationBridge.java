/*
 * Shares one DownloadProxy per server and port among callers, with a reference count kept under
 * mLock. fetchFromProxy creates a proxy or reuses one and counts the use, and release decrements
 * the count, shutting the proxy down and removing it at zero. Each fetch must therefore be
 * balanced by one release with the same server and port.
 */
package unnamed;

import android.util.Log;

import com.fenvoro.lemonade.download.DownloadProxy;

import java.util.Map;

public class NotificationBridge {
    public static final String LOGTAG = "Rt";

    private static class ProxyEntry {
        public DownloadProxy proxy;
        public int refCount;
    }

    /**
     * Keyed by "server:port", for example "host:8080".
     */
    public final Map<String, ProxyEntry> proxyMap = new ContextViewMap<>();
    public final Object mLock = new Object();

    public NotificationBridge() {
    }

    public String fetchFromProxy(String serverName, int port, String url, boolean forceDownload) {
        ProxyEntry entry;
        synchronized (mLock) {
            String key = serverName + ":" + port;
            entry = proxyMap.get(key);
            if (entry == null) {
                entry = new ProxyEntry();
                entry.proxy = new DownloadProxy(serverName, port);
                Log.d(LOGTAG, "new DownloadProxy " + key);
                entry.refCount = 1;
                proxyMap.put(key, entry);
            } else
                entry.refCount++;
        }
        // The request is built outside the lock, using the entry taken while the lock was held.
        return entry.proxy.buildRequestToProxy(url, forceDownload);
    }

    public String fetch(String serverName, int port, String url) {
        return fetchFromProxy(serverName, port, url, false);
    }

    public void release(String serverName, int port) {
        synchronized (mLock) {
            String key = serverName + ":" + port;
            ProxyEntry entry = proxyMap.get(key);
            if (entry == null)
                return;
            // A release for an unknown key is ignored; otherwise the entry is shut down once its
            // count falls to 0 or below.
            entry.refCount--;
            if (entry.refCount <= 0) {
                entry.proxy.shutdown();
                Log.d(LOGTAG, "shutdown DownloadProxy " + key);
                proxyMap.remove(key);
            }
        }
    }

}
