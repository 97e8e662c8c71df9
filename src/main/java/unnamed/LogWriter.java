/*
 * A Writer that sends text to the Android debug log one line at a time. write buffers characters
 * until a newline. Each newline, flush or close sends the buffer as one Log.d entry under the tag
 * and then empties it.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {

	public final String mTag;
	public StringBuilder mBuilder = new StringBuilder(128);

	public LogWriter(String tag) {
		mTag = tag;
	}

	public final void flushBuffer() {
		// An empty buffer is skipped, so consecutive newlines log nothing rather than blank
		// entries.
		if (mBuilder.length() > 0) {
			Log.d(mTag, mBuilder.toString());
			mBuilder.delete(0, mBuilder.length());
		}
	}

	@Override
	public void close() {
		flushBuffer();
	}

	@Override
	public void flush() {
		flushBuffer();
	}

	@Override
	public void write(char[] buf, int offset, int count) {
		for (int i = 0; i < count; ++i) {
			char ch = buf[offset + i];
			// The newline itself is dropped, so it never appears inside a logged entry.
			if (ch == '\n') {
				flushBuffer();
			} else {
				mBuilder.append(ch);
			}
		}
	}
}
