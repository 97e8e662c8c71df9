package unnamed;

import com.fenvoro.lemonade.URLFetcher;

import java.io.IOException;
import java.io.InterruptedIOException;

public class HttpResponseHandler implements ResponseCallbacks {

    public final URLFetcher fetcher;

    public HttpResponseHandler(final URLFetcher fetcher)
    {
        this.fetcher = fetcher;
    }
    /** {@inheritDoc} */
    @Override
    public void onResponse(final CallFactory cf, final HttpResponse r)
    {
        // The header array is sized first so each index below can be filled in place.
        URLFetcher.setResponseHeaders(fetcher, new URLFetcher.HttpHeader[r.headers.size()]);
        final Headers headers = r.headers;
        for (int i = 0, count = headers.size(); i < count; ++i) {
            final String name = headers.name(i);
            final String value = headers.value(i);
            URLFetcher.getResponseHeaders(fetcher)[i] = fetcher.new HttpHeader(name, value);
        }
        // Successful responses pass an empty message; failures pass the response message. The body
        // is read fully into memory.
        URLFetcher.dispatchResponse(fetcher, r.code, r.isSuccessful() ? "" : r.message, false, r.body.readString(),
                r.request.url.url);
    }

    /**
     * A call that got no response still wakes the waiting fetcher: no headers, code 0, the error
     * as message, timed out when the connection or call timed out.
     */
    @Override
    public void onFailure(final CallFactory cf, final IOException e)
    {
        URLFetcher.setResponseHeaders(fetcher, new URLFetcher.HttpHeader[0]);
        URLFetcher.dispatchResponse(fetcher, 0, String.valueOf(e.getMessage()),
                e instanceof InterruptedIOException, "", null);
    }
}
