/*
 * Frame listener that accepts every stream event and discards it.
 */
package unnamed;

import java.util.List;

public final class NoopFrameHandler implements FrameListener {
    public boolean onData(int stream, BufferedSource source, int length, boolean inFinished) {
        // The payload bytes are skipped rather than left unread, so the source stays positioned at
        // the start of the next frame.
        source.skip((long) length);
        return true;
    }

    public boolean onHeaders(int stream, List<HeaderField> headerBlock) {
        return true;
    }

    /**
     * A stream reset is ignored.
     */
    public void onRstStream(int stream, ErrorCode errorCode) {
    }

    public boolean onPushPromise(int streamId, List<HeaderField> requestHeaders, boolean inFinished) {
        return true;
    }
}
