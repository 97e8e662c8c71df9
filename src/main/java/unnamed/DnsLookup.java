/*
 * Resolves a hostname to all of its addresses through InetAddress.getAllByName and returns them as
 * a fixed-size list. A null hostname and a NullPointerException from the platform lookup both
 * become UnknownHostException. That exception, like any other failure, is rethrown unchecked
 * through sneakyThrow, because lookup declares no exceptions.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsLookup implements DnsResolver {
    public List<InetAddress> lookup(String hostname) {
        try {
            if(hostname == null) {
                throw new UnknownHostException("hostname == null");
            }

            try {
                return Arrays.asList(InetAddress.getAllByName(hostname));
            }
            catch(NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
        catch(Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so a checked
        // exception escapes; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
