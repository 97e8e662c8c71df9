/*
 * Buffers writes in memory and passes them on to an underlying Sink. Each write appends to the
 * buffer, then pushes out only the complete segments, keeping a partly filled tail for later
 * writes. flush sends everything and flushes the sink. close sends what is left, closes the sink
 * and rethrows the first failure. Once close has run, every write, emit and flush throws
 * IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;

/** A {@link BufferedSink} that buffers writes before passing them to a {@link Sink}. */
public final class RealBufferedSink implements BufferedSink {
  public final Buffer buffer = new Buffer();
  public final Sink sink;
  /**
   * Set only by close, and never cleared.
   */
  public boolean closed;

  public RealBufferedSink(Sink sink) {
    if (sink == null) throw new NullPointerException("sink == null");
    this.sink = sink;
  }

  @Override public Buffer buffer() {
    return buffer;
  }

  /**
   * Unlike the other writes this returns nothing, as the Sink interface requires.
   */
  @Override public void write(Buffer source, long byteCount) {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source, byteCount);
    emitCompleteSegments();
  }

  @Override public BufferedSink write(byte[] source) {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source);
    return emitCompleteSegments();
  }

  @Override public BufferedSink write(byte[] source, int offset, int byteCount) {
    if (closed) throw new IllegalStateException("closed");
    buffer.write(source, offset, byteCount);
    return emitCompleteSegments();
  }

  @Override public int write(ByteBuffer source) {
    if (closed) throw new IllegalStateException("closed");
    // The result is the number of bytes taken from the ByteBuffer, returned after emitting.
    int result = buffer.write(source);
    emitCompleteSegments();
    return result;
  }

  @Override public BufferedSink writeUtf8(String string) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeUtf8(string);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeByte(int b) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeByte(b);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeShort(int s) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeShort(s);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeInt(int i) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeInt(i);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeDecimalLong(long v) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeDecimalLong(v);
    return emitCompleteSegments();
  }

  @Override public BufferedSink writeHexadecimalLong(long v) {
    if (closed) throw new IllegalStateException("closed");
    buffer.writeHexadecimalLong(v);
    return emitCompleteSegments();
  }

  /**
   * Example: with 10000 buffered bytes and an owned tail segment holding 1808 bytes, 8192 bytes
   * are written and the 1808 wait. If the tail is full at 8192, all 10000 go out.
   */
  @Override public BufferedSink emitCompleteSegments() {
    if (closed) throw new IllegalStateException("closed");
    long byteCount = buffer.size;
    if (byteCount != 0) {
      // Hold back the part of a writable tail segment that is not yet full.
      Segment tail = buffer.head.prev;
      // A tail that this buffer does not own cannot be appended to, so it is sent rather than held
      // back.
      if (tail.limit < 8192 && tail.owner) {
        byteCount -= tail.limit - tail.pos;
      }
    }
    if (byteCount > 0) sink.write(buffer, byteCount);
    return this;
  }

  @Override public void flush() {
    if (closed) throw new IllegalStateException("closed");
    if (buffer.size > 0) {
      // The whole buffer is written before the sink is flushed, so bytes held back by earlier
      // emits are not lost.
      sink.write(buffer, buffer.size);
    }
    sink.flush();
  }

  @Override public boolean isOpen() {
    return !closed;
  }

  @Override public void close() {
    // Calling close again does nothing, even if the first close failed.
    if (closed) return;

    // Emit buffered data to the underlying sink. If this fails, we still need
    // to close the sink; otherwise we risk leaking resources.
    Throwable thrown = null;
    try {
      if (buffer.size > 0) {
        sink.write(buffer, buffer.size);
      }
    } catch (Throwable e) {
      // A write failure is kept so the sink is still closed below.
      thrown = e;
    }

    try {
      sink.close();
    } catch (Throwable e) {
      // When both steps fail, the write error is the one rethrown.
      if (thrown == null) thrown = e;
    }
    // Marked closed even when writing or closing failed.
    closed = true;

    if (thrown != null) Util.sneakyRethrow(thrown);
  }

  /**
   * Uses the underlying sink's timeout; this class adds none of its own.
   */
  @Override public Timeout timeout() {
    return sink.timeout();
  }

  @Override public String toString() {
    return "buffer(" + sink + ")";
  }
}
