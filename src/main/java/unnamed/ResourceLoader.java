/*
 * Loads a resource request into an HttpResponse, throwing IOException on failure.
 */
package unnamed;

import java.io.IOException;

public interface ResourceLoader {
    interface ResourceRequest {
    }

    HttpResponse load(ResourceRequest resourceRequest) throws IOException;
}
