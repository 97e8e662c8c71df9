package unnamed;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves a host name to its addresses ({@link DnsLookup}).
 */
public interface DnsResolver {
    /**
     * A single host may resolve to several addresses.
     */
    List<InetAddress> lookup(String hostname);
}
