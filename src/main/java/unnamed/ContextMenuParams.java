package unnamed;

import android.graphics.Point;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * What a long press hit, for the page's context menu: the menu position (dp), the section flags
 * (4 link, 0x10 selection, 0x20 editable, 0x40 image), the edit flags (1 undo, 2 redo, 4 cut, 8
 * copy, 0x10 paste, 0x40 select all), the link, its copy text, the image source and id, and the
 * selected text.
 * <p>
 * The engine sends it as bytes, big-endian: int x, int y, int flags, int editFlags, then the
 * modified-UTF-8 strings linkUrl, linkCopyText, srcUrl, selectionText, then long imageId.
 */
public class ContextMenuParams {
    public Point position = new Point();
    public int flags;
    public int editFlags;
    public String linkUrl = "";
    public String linkCopyText = "";
    public String srcUrl = "";
    public String selectionText = "";
    public long imageId;

    public ContextMenuParams(byte[] data) {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            // Java evaluates arguments left to right, so x is read before y, matching the byte
            // order.
            position.set(in.readInt(), in.readInt());
            flags = in.readInt();
            editFlags = in.readInt();
            // Each string has to be preceded by the two-byte length that readUTF expects.
            linkUrl = in.readUTF();
            linkCopyText = in.readUTF();
            srcUrl = in.readUTF();
            selectionText = in.readUTF();
            imageId = in.readLong();
        } catch (IOException e) {
            // A short or broken record keeps what was read; the rest stays empty.
        }
    }

    /** Params for a link and/or image found under a long press. */
    public ContextMenuParams(Point position, String linkUrl, String srcUrl, long imageId) {
        this.position.set(position.x, position.y);
        // A null or empty link leaves flag 4 unset and linkUrl empty. A link also serves as its
        // own copy text.
        if (linkUrl != null && !linkUrl.isEmpty()) {
            flags |= 4;
            this.linkUrl = linkUrl;
            this.linkCopyText = linkUrl;
        }
        // imageId is kept only when there is a source; otherwise it stays 0 and flag 0x40 stays
        // unset.
        if (srcUrl != null && !srcUrl.isEmpty()) {
            flags |= 0x40;
            this.srcUrl = srcUrl;
            this.imageId = imageId;
        }
    }
}
