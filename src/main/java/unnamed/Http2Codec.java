/*
 * Carries one HTTP exchange over a stream of a shared Http2Connection. writeRequestHeaders must
 * run first. It turns the request into a header list led by the method, path, optional authority
 * and scheme fields, drops connection-specific headers, opens the stream and copies the chain's
 * timeouts onto it. createRequestBody, readResponseHeaders and openResponseBody then use that
 * stream. The response body is wrapped in a CountingSource, which reports the byte count to the
 * StreamAllocation once, on close or on a failed read.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * HttpCodec that writes requests and reads responses over an HTTP/2 stream.
 */
public final class Http2Codec implements HttpCodec {
  public static final ByteString CONNECTION_HEADER = ByteString.encodeUtf8("connection");
  public static final ByteString HOST = ByteString.encodeUtf8("host");
  public static final ByteString KEEP_ALIVE_HEADER = ByteString.encodeUtf8("keep-alive");
  public static final ByteString PROXY_CONNECTION = ByteString.encodeUtf8("proxy-connection");
  public static final ByteString TRANSFER_ENCODING = ByteString.encodeUtf8("transfer-encoding");
  public static final ByteString TE_HEADER = ByteString.encodeUtf8("te");
  public static final ByteString ENCODING = ByteString.encodeUtf8("encoding");
  public static final ByteString UPGRADE_HEADER = ByteString.encodeUtf8("upgrade");
  /**
   * Request headers with these lowercase names are dropped; the four target fields are listed
   * because writeRequestHeaders adds them itself.
   */
  public static final List<ByteString> SKIPPED_REQUEST_HEADERS = ByteUtil.immutableList(new ByteString[]{
      CONNECTION_HEADER,
      HOST,
      KEEP_ALIVE_HEADER,
      PROXY_CONNECTION,
      TE_HEADER,
      TRANSFER_ENCODING,
      ENCODING,
      UPGRADE_HEADER,
      HeaderField.TARGET_METHOD,
      HeaderField.TARGET_PATH,
      HeaderField.TARGET_SCHEME,
      HeaderField.TARGET_AUTHORITY});
  /**
   * Response headers with these names are not copied; the status field is handled separately in
   * readResponseHeaders.
   */
  public static final List<ByteString> SKIPPED_RESPONSE_HEADERS = ByteUtil.immutableList(new ByteString[]{
      CONNECTION_HEADER,
      HOST,
      KEEP_ALIVE_HEADER,
      PROXY_CONNECTION,
      TE_HEADER,
      TRANSFER_ENCODING,
      ENCODING,
      UPGRADE_HEADER});

  /**
   * Held as an Interceptor.Chain but cast to RealInterceptorChain when the timeouts are read.
   */
  public final Interceptor.Chain listener;
  public final StreamAllocation streamAllocation;
  public final Http2Connection connection;
  /**
   * Null until writeRequestHeaders opens the stream; methods that read it need that call first.
   */
  public Http2Stream stream;

  public Http2Codec(HttpClient client, Interceptor.Chain chain, StreamAllocation streamAllocation,
      Http2Connection connection) {
    this.listener = chain;
    this.streamAllocation = streamAllocation;
    this.connection = connection;
  }

  /**
   * The content length is not used; the body is written straight to the stream's sink.
   */
  @Override public Sink createRequestBody(Request request, long contentLength) {
    return stream.getSink();
  }

  @Override public void writeRequestHeaders(Request request) throws IOException {
    // A second call is a no-op, so the stream is opened at most once per codec.
    if (stream != null) return;

    // Whether a body exists is passed to newStream, which opens the stream knowing more data will
    // follow the headers.
    boolean hasRequestBody = request.body != null;
    Headers headers = request.headers;
    List<HeaderField> requestHeaders =
        new ArrayList<>(headers.size() + 4);
    requestHeaders.add(new HeaderField(HeaderField.TARGET_METHOD, request.method));
    requestHeaders.add(new HeaderField(HeaderField.TARGET_PATH,
        QueryUtils.requestPath(request.url)));
    // The authority field is set only when the request carries a Host header; the Host header
    // itself is later skipped.
    String host = request.headers.get("Host");
    if (host != null) {
      requestHeaders.add(new HeaderField(HeaderField.TARGET_AUTHORITY, host)); // Optional.
    }
    requestHeaders.add(new HeaderField(HeaderField.TARGET_SCHEME, request.url.scheme));

    for (int i = 0, size = headers.size(); i < size; i++) {
      // header names must be lowercase.
      ByteString name = ByteString.encodeUtf8(headers.name(i).toLowerCase(Locale.US));
      // Names are compared after lowercasing, so "Connection" and "connection" are both skipped.
      if (!SKIPPED_REQUEST_HEADERS.contains(name)) {
        requestHeaders.add(new HeaderField(name, headers.value(i)));
      }
    }

    stream = connection.newStream(0, requestHeaders, hasRequestBody);
    // Read and write timeouts are copied from the chain in milliseconds.
    stream.readTimeout.timeout(((RealInterceptorChain) listener).readTimeout, TimeUnit.MILLISECONDS);
    stream.writeTimeout.timeout(((RealInterceptorChain) listener).writeTimeout, TimeUnit.MILLISECONDS);
  }

  @Override public void flushRequest() {
    // Flushes the connection's shared writer, which may push frames of other streams as well.
    connection.writer.flush();
  }

  /**
   * Marks the stream cancelled, if one was opened, so that blocked reads and writes end.
   */
  @Override public void cancelRequest() {
    if (stream != null) stream.closeLater(ErrorCode.CANCEL);
  }

  /**
   * When the flag is true and the status is 100, null is returned so the caller can read headers
   * again for the final response.
   */
  @Override public HttpResponse.Builder readResponseHeaders(boolean h)
      throws ProtocolException, StreamResetException {
    List<HeaderField> headers = stream.takeResponseHeaders();
    Headers.Builder headersBuilder = new Headers.Builder();
    // Prefixing "HTTP/1.1 " lets StatusLine.parse read a bare status value: "204" becomes
    // "HTTP/1.1 204", giving code 204. The response still reports HTTP_2.
    String version = "HTTP/1.1"; StatusLine statusLine = null;
    for (int i = 0, size = headers.size(); i < size; i++) {
      HeaderField header = headers.get(i);
      // A null entry ends a header block; an interim 100 Continue block is dropped.
      if (header == null) {
        if (statusLine != null && statusLine.code == 100) {
          statusLine = null;
          headersBuilder = new Headers.Builder();
        }
        continue;
      }

      ByteString name = header.name;
      String value = header.value.utf8();
      if (name.equals(HeaderField.RESPONSE_STATUS)) {
        // A later status value in the list replaces an earlier one.
        statusLine = StatusLine.parse(version + " " + value);
      } else if (!SKIPPED_RESPONSE_HEADERS.contains(name)) {
        Internal.instance.addLenient(headersBuilder, name.utf8(), value);
      }
    }
    // A header list without a status field is a protocol error.
    if (statusLine == null) throw new ProtocolException("Expected ':status' header not present");

    HttpResponse.Builder responseBuilder = new HttpResponse.Builder();
    responseBuilder.protocol = Protocol.HTTP_2;
    responseBuilder.code = statusLine.code;
    responseBuilder.message = statusLine.message;
    // The response builder gets its own copy of the collected headers.
    List namesAndValues = headersBuilder.namesAndValues;
    String[] headerArray = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
    Headers.Builder copiedHeaders = new Headers.Builder();
    Collections.addAll(copiedHeaders.namesAndValues, headerArray);
    responseBuilder.headers = copiedHeaders;

    // With the flag false, a 100 response is returned like any other.
    if (h && Internal.instance.code(responseBuilder) == 100) {
      return null;
    }

    return responseBuilder;
  }

  @Override
  public ResponseBody openResponseBody(HttpResponse response) {
    // The event listener is told the body starts before the source is built.
    streamAllocation.eventListener.responseBodyStart(streamAllocation.call);
    String contentType = response.headers.get("Content-Type");

    // A response without a usable Content-Length gives whatever HttpHeaders.contentLength returns
    // for it, which RealResponseBody then carries.
    long contentLength = HttpHeaders.contentLength(response);
    Source source = new CountingSource(stream.source);
    return new RealResponseBody(contentType, contentLength, Okio.buffer(source));
  }

  /**
   * Counts bytes read from the stream and makes sure streamFinished is called at most once for
   * this body.
   */
  class CountingSource extends ForwardingSource {
    public boolean completed = false;
    public long bytesRead = 0;

    public CountingSource(Source delegate) {
      super(delegate);
    }

    @Override public long read(Buffer sink, long byteCount) {
      try {
        long read = delegate.read(sink, byteCount);
        // The -1 returned at end of stream is not added to the count.
        if (read > 0) {
          bytesRead += read;
        }
        return read;
      } catch (Exception e) {
        // Failures from the delegate are reported before they are rethrown.
        if (e instanceof IOException) {
          reportError((IOException) e);
        }
        throw e;
      }
    }

    public final void reportError(IOException e) {
      // Close and a read failure can both reach here; only the first call reports.
      if (completed) {
        return; // already reported
      }
      completed = true;
      // The byte count so far goes with the error, which is null when the body is closed normally.
      streamAllocation.streamFinished(false, Http2Codec.this, bytesRead, e);
    }

    @Override public void close() {
      // The delegate is closed before the finish is reported.
      delegate.close();
      reportError(null);
    }
  }

}
