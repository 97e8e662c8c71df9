package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * A logical bidirectional stream.
 */
public final class Http2Stream {
  // Internal state is guarded by this.

  public final int id;
  public final Http2Connection connection;

  /** Received headers that have not been taken yet; guarded by this. */
  public List<HeaderField> responseHeaders;

  /**
   * Set by enqueueTrailers; until true, isOpen keeps the stream open even if both directions
   * ended.
   */
  public boolean headersReceived;

  /**
   * Bytes this side may still send before the peer grants more; emitFrame subtracts from it and
   * waits while it is not positive.
   */
  public long bytesLeftInWriteWindow;

  /** Bytes read from this stream that have not yet been acknowledged to the peer. */
  public long unacknowledgedBytesRead = 0;

  public final StreamSource source;
  public final StreamSink sink;
  /** Timeouts for reads and writes. */
  public final StreamTimeout readTimeout = new StreamTimeout();
  public final StreamTimeout writeTimeout = new StreamTimeout();
  
  /**
   * The reason why this stream was abnormally closed. If there are multiple
   * reasons to abnormally close this stream (such as both peers closing it
   * near-simultaneously) then this is the first reason known to this peer.
   */
  public ErrorCode errorCode = null;

  public Http2Stream(int id, Http2Connection connection, boolean outFinished, boolean inFinished,
      List<HeaderField> requestHeaders) {
    if (connection == null) throw new NullPointerException("connection == null");
    if (requestHeaders == null) throw new NullPointerException("requestHeaders == null");
    this.id = id;
    this.connection = connection;
    // The send window comes from the peer's settings, the receive limit from the local ones.
    this.bytesLeftInWriteWindow = connection.peerSettings.getInitialWindowSize();
    this.source = new StreamSource(connection.localSettings.getInitialWindowSize());
    this.sink = new StreamSink();
    this.source.finished = inFinished;
    this.sink.finished = outFinished;
  }

  /**
   * Cancels this stream if its source was closed before it finished while the
   * sink is done; otherwise removes it from the connection once it is no
   * longer open.
   */
  public void finishIfDone() throws IOException {
    // Store this state inside the synchronized() block but act on it outside.
    boolean shouldCancel;
    boolean open;
    synchronized (this) {
      // Cancel only when the reader closed before the peer finished and our side is done writing,
      // so an abandoned read is reset rather than left open.
      shouldCancel = !source.finished && source.closed && (sink.finished || sink.closed);
      open = isOpen();
    }

    // Acted on outside the lock so no frame is written while holding the stream monitor.
    if (shouldCancel) {
      close(ErrorCode.CANCEL);
    } else if (!open) {
      connection.removeStream(id);
    }
  }

  public void checkNotClosedForWrite() throws IOException {
    if (sink.closed) {
      throw new IOException("stream closed");
    }
    if (sink.finished) {
      throw new IOException("stream finished");
    }
    if (errorCode != null) {
      throw new StreamResetException(errorCode);
    }
  }

  /**
   * Returns a sink that can be used to write data to this stream.
   *
   * @return a sink for writing to this stream.
   *
   * @throws IllegalStateException if this stream was initiated by the peer and
   *     no headers have been received yet.
   */
  public Sink getSink() {
    synchronized (this) {
      // A peer-initiated stream may only be written after its headers arrive.
      if (!headersReceived && !isLocallyInitiated()) {
        throw new IllegalStateException("reply before requesting the sink");
      }
    }
    return sink;
  }

  /**
   * Returns true if this stream was created by this peer.
   */
  public boolean isLocallyInitiated() {
    // Odd ids belong to the client, so a stream is local when its parity matches
    // connection.client: id 3 is local on a client connection.
    boolean streamIsClient = ((id & 1) == 1);
    return connection.client == streamIsClient;
  }

  public void receiveFin() {
    boolean open;
    synchronized (this) {
      source.finished = true;
      open = isOpen();
      // Wakes blocked readers so they see finished and return -1 once the buffer is empty.
      notifyAll();
    }
    if (!open) {
      connection.removeStream(id);
    }
  }

  /**
   * Returns the stream's response headers, blocking if necessary if they
   * have not been received yet.
   */
  public synchronized List<HeaderField> takeResponseHeaders() throws IOException {
    if (!isLocallyInitiated()) {
      throw new IllegalStateException("servers cannot read response headers");
    }

    readTimeout.enter();
    try {
      // Loops because wait can wake spuriously. The timeout bracket turns an overlong wait into a
      // CANCEL reset and a SocketTimeoutException.
      while (responseHeaders == null && errorCode == null) {
        waitForSignal();
      }
    } finally {
      readTimeout.exitAndThrowIfTimedOut();
    }

    if (responseHeaders != null) {
      List<HeaderField> result = responseHeaders;
      // Headers are handed out once; a second call waits for a new block.
      responseHeaders = null;
      return result;
    }

    throw new StreamResetException(errorCode);
  }

  /**
   * Waits on this stream's monitor; an interruption is reported as an
   * {@link InterruptedIOException}.
   */
  public void waitForSignal() throws InterruptedIOException {
    try {
      // The caller must hold this stream's monitor; wait releases it until a notifyAll.
      wait();
    } catch (InterruptedException e) {
      throw new InterruptedIOException();
    }
  }

  /** Abnormally terminates this stream and sends a {@code RST_STREAM} frame. */
  public void close(ErrorCode rstStatusCode) throws IOException {
    if (!closeInternal(rstStatusCode)) {
      return; // Already closed.
    }
    connection.writer.rstStream(id, rstStatusCode);
  }

  /**
   * Marks this stream as closed with {@code errorCode}. Returns true if the
   * caller closed the stream and false if someone else closed the stream.
   */
  public final boolean closeInternal(ErrorCode errorCode) {
    synchronized (this) {
      // Only the first error code is kept, and a stream finished in both directions is not reset.
      if (this.errorCode != null) {
        return false;
      }
      if (source.finished && sink.finished) {
        return false;
      }
      this.errorCode = errorCode;
      notifyAll();
    }
    // Done outside the stream lock.
    connection.removeStream(id);
    return true;
  }

  /**
   * Sets the error code to {@code errorCode} and signals other threads that
   * the stream is closed. If the error code is already set, this does
   * nothing.
   */
  public synchronized void closeLater(ErrorCode errorCode) {
    // Unlike closeInternal, this sends no frame and leaves the stream registered with the
    // connection.
    if (this.errorCode == null) {
      this.errorCode = errorCode;
      notifyAll();
    }
  }

  /**
   * Returns true if this stream is open: no error code is set, and either one
   * of its sides is still active or no headers have been received yet.
   */
  public synchronized boolean isOpen() {
    if (errorCode != null) {
      return false;
    }
    // headersReceived is also required, so a stream whose headers never arrived stays open.
    if ((source.finished || source.closed)
        && (sink.finished || sink.closed)
        && headersReceived) {
      return false;
    }
    return true;
  }

  public void enqueueTrailers(List<HeaderField> trailers) {
    boolean open = true;
    synchronized (this) {
      // Any header block, first or later, counts as received.
      headersReceived = true;
      if (responseHeaders == null) {
        responseHeaders = trailers;
        open = isOpen();
        notifyAll();
      } else {
        List<HeaderField> newHeaders = new ArrayList<>();
        newHeaders.addAll(responseHeaders);
        // A null entry separates the earlier block from these trailers. This path does not change
        // open, so the stream is never removed here.
        newHeaders.add(null);
        newHeaders.addAll(trailers);
        responseHeaders = newHeaders;
      }
    }
    if (!open) {
      connection.removeStream(id);
    }
  }

  /** A source that reads the incoming data frames of a stream. Although this class uses
   * synchronization to safely receive incoming data frames, it is not intended for use by multiple
   * readers.
   */
  final class StreamSource implements Source {
    /** Buffer that receives data from the network before it is made readable. */
    public final Buffer receiveBuffer = new Buffer();
    /** Buffer with data ready to be read. */
    public final Buffer readBuffer = new Buffer();

    /** Maximum number of bytes to buffer before reporting a flow control error. */
    public final long maxByteCount;

    /** True if the caller has closed this stream. */
    public boolean closed;

    /** True if the peer has finished sending data on this stream. */
    public boolean finished;

    public StreamSource(long maxByteCount) {
      this.maxByteCount = maxByteCount;
    }

    /**
     * Waits until the read buffer has data or the stream is finished, closed or reset.
     * Throws on interruption or timeout.
     */
    public final void waitUntilReadable() throws IOException {
      readTimeout.enter();
      try {
        // Returns when data arrives, the peer finishes, the reader closes or the stream is reset.
        while (readBuffer.size == 0L
            && !finished
            && !closed
            && errorCode == null) {
          waitForSignal();
        }
      } finally {
        readTimeout.exitAndThrowIfTimedOut();
      }
    }

    @Override
    public Timeout timeout() {
      return readTimeout;
    }

    /**
     * Receives {@code byteCount} bytes from {@code in} into this source's read buffer.
     *
     * @throws java.io.EOFException if {@code in} is exhausted before {@code byteCount} bytes
     *                              were read.
     */
    public void receive(BufferedSource in, long byteCount) throws IOException {
      while (byteCount > 0) {
        // Read the state under the lock; it may change once the lock is released.
        boolean finished;
        boolean flowControlError;
        synchronized (Http2Stream.this) {
          finished = this.finished;
          // Unread bytes count toward the limit: with maxByteCount 65535 and 60000 unread, a
          // 10000-byte frame is rejected.
          flowControlError = byteCount + readBuffer.size > maxByteCount;
        }

        // If the peer sends more data than we can handle, discard it and reset the stream.
        if (flowControlError) {
          // The bytes are still skipped so the input stays at the next frame; RST is written only
          // if this call did the close.
          in.skip(byteCount);
          if (closeInternal(ErrorCode.FLOW_CONTROL_ERROR)) {
            connection.writeRstStream(id, ErrorCode.FLOW_CONTROL_ERROR);
          }
          return;
        }

        // Discard the data.
        if (finished) {
          // Data arriving after the peer finished is dropped.
          in.skip(byteCount);
          return;
        }

        // Fill the receive buffer without holding any locks.
        long read = in.read(receiveBuffer, byteCount);
        if (read == -1) throw new EOFException();
        byteCount -= read;

        // Move the received data to the read buffer so the reader can read it.
        synchronized (Http2Stream.this) {
          boolean wasEmpty = readBuffer.size == 0;
          readBuffer.writeAll(receiveBuffer);
          // Readers only wait on an empty buffer, so only the empty-to-nonempty change needs a
          // wakeup.
          if (wasEmpty) {
            Http2Stream.this.notifyAll();
          }
        }
      }
    }

    @Override public long read(Buffer sink, long byteCount) throws IOException {
      if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);

      long read = -1L;
      synchronized (Http2Stream.this) {
        waitUntilReadable();
        // A locally closed source reports "stream closed" even if the stream was also reset.
        if (closed) throw new IOException("stream closed");
        if (errorCode != null) {
          throw new StreamResetException(errorCode);
        }
        // Reached only when the peer finished and nothing is buffered.
        if (readBuffer.size == 0) return -1L; // This source is exhausted.

        // Move bytes from the read buffer into 'sink'.
        read = readBuffer.read(sink, Math.min(byteCount, readBuffer.size));
        unacknowledgedBytesRead += read;
        // A window update goes out once unacknowledged bytes reach half the initial window: 65535
        // gives an update after 32767 bytes.
        if (unacknowledgedBytesRead >= connection.localSettings.getInitialWindowSize() / 2) {
          connection.writeWindowUpdate(id, unacknowledgedBytesRead);
          unacknowledgedBytesRead = 0;
        }
      }

      // Update connection.unacknowledgedBytesRead outside the stream lock.
      synchronized (connection) {
        // Connection-level flow control is tracked separately and acknowledged on stream id 0.
        connection.unacknowledgedBytesRead += read;
        if (connection.unacknowledgedBytesRead
            >= connection.localSettings.getInitialWindowSize() / 2) {
          connection.writeWindowUpdate(0, connection.unacknowledgedBytesRead);
          connection.unacknowledgedBytesRead = 0;
        }
      }
      return read;
    }

    @Override public void close() throws IOException {
      synchronized (Http2Stream.this) {
        closed = true;
        // Unread data is dropped, and waiters wake to see closed.
        readBuffer.clear();
        Http2Stream.this.notifyAll();
      }
      // May cancel the stream if the peer had not finished sending.
      finishIfDone();
    }
  }

  /** A sink that writes outgoing data frames of a stream. */
  final class StreamSink implements Sink {
    public final Buffer sendBuffer = new Buffer();
    public boolean finished;
    public boolean closed;

    @Override public void write(Buffer source, long byteCount) throws IOException {
      sendBuffer.write(source, byteCount);
      // Full 16384-byte chunks go out at once; a smaller remainder waits for flush or close.
      while (sendBuffer.size >= 16384L) {
        emitFrame(false);
      }
    }

    @Override public void flush() throws IOException {
      synchronized (Http2Stream.this) {
        checkNotClosedForWrite();
      }
      // Sends everything buffered, even below 16384 bytes, waiting on the window as needed.
      while (sendBuffer.size > 0) {
        emitFrame(false);
        connection.writer.flush();
      }
    }

    @Override public Timeout timeout() {
      return writeTimeout;
    }

    @Override public void close() throws IOException {
      synchronized (Http2Stream.this) {
        // A second close does nothing. closed is set only after the last frames go out, so
        // emitFrame's closed checks still pass.
        if (closed) return;
      }
      // With nothing buffered, an empty frame still carries endStream.
      if (!sink.finished) {
        // Emit the remaining data, setting 'endStream' on the last byte.
        if (sendBuffer.size > 0) {
          while (sendBuffer.size > 0) {
            emitFrame(true);
          }
        } else {
          // Send an empty frame just so we can set the 'endStream' flag.
          connection.writeData(id, true, null, 0);
        }
      }

      synchronized (Http2Stream.this) {
        closed = true;
      }
      connection.writer.flush();
      finishIfDone();
    }

    public final void emitFrame(boolean endOfInput) throws IOException {
      long toWrite;
      synchronized (Http2Stream.this) {
        writeTimeout.enter();
        try {
          // Writers block while the window is used up; a window update, close or reset must
          // notifyAll to wake them.
          while (bytesLeftInWriteWindow <= 0 && !sink.finished && !sink.closed && errorCode == null) {
            waitForSignal(); // Wait until the write window opens.
          }
        } finally {
          writeTimeout.exitAndThrowIfTimedOut();
        }

        checkNotClosedForWrite();
        // A frame is capped by the window: window 1000 with 5000 buffered writes 1000.
        toWrite = Math.min(bytesLeftInWriteWindow, sendBuffer.size);
        bytesLeftInWriteWindow -= toWrite;
      }

      writeTimeout.enter();
      try {
        // endStream is set only when this frame empties the buffer. Writing outside the stream
        // lock keeps readers from blocking on I/O.
        connection.writeData(id, endOfInput && toWrite == sendBuffer.size, sendBuffer, toWrite);
      } finally {
        writeTimeout.exitAndThrowIfTimedOut();
      }
    }
  }

  class StreamTimeout extends AsyncTimeout {
    @Override public void timedOut() {
      // A timeout resets the stream with CANCEL; RST is written only if this call did the close.
      if (closeInternal(ErrorCode.CANCEL)) {
        connection.writeRstStream(id, ErrorCode.CANCEL);
      }
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
      SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
      if (cause != null) {
        socketTimeoutException.initCause(cause);
      }
      return socketTimeoutException;
    }

    /** Returns normally if a timeout was exited cleanly. */
    public void exitAndThrowIfTimedOut() throws IOException {
      // exit() returns true when the timeout fired during the bracketed call.
      if (exit()) throw new SocketTimeoutException("timeout");
    }
  }
}
