/*
 * Reads and writes id-tagged, length-prefixed records within a window of a shared parcel.
 * startField closes any open field, records where the new one begins and writes a placeholder
 * length and the id; finishField later patches in the real length. seekField walks records from
 * position toward limit. createChildWriter opens a nested writer on the same parcel.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

/**
 * Stores fields in a parcel, each as its length and id followed by its data, in the format
 * defined by {@link #startField(int)}, {@link #finishField()} and {@link #createChildWriter()}.
 * {@link #seekField(int)} finds the first field with a given id.
 */
public class ParcelFieldWriter extends ParcelWriter {
    public final int mOffset;
    public final int limit;
    public final SparseIntArray keyOffsets = new SparseIntArray();
    public final Parcel parcel;
    public final String mPrefix;
    public int currentKey = -1;
    public int position;

    public ParcelFieldWriter(Parcel parcel, int offset, int limit, String prefix) {
        this.parcel = parcel;
        this.position = 0;
        this.mOffset = offset;
        this.limit = limit;
        this.position = mOffset;
        this.mPrefix = prefix;
    }

    @Override
    public boolean seekField(int key) {
        int dataPosition = -1;
        while (position < limit) {
            parcel.setDataPosition(position);
            int length = parcel.readInt();
            int fieldId = parcel.readInt();
            // The stored length covers the whole record, including its two header ints, because
            // finishField measures from the header start. For example, a record at 100 with length
            // 20 moves position to 120.
            position += length;
            if (fieldId == key) {
                dataPosition = parcel.dataPosition();
                break;
            }
        }
        if (dataPosition != -1) {
            parcel.setDataPosition(dataPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startField(int key) {
        finishField();
        currentKey = key;
        keyOffsets.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public void finishField() {
        if (currentKey >= 0) {
            int start = keyOffsets.get(currentKey);
            int end = parcel.dataPosition();
            // Overwrites the placeholder length at the header start, then returns to the end so
            // that later writes follow the field.
            parcel.setDataPosition(start);
            parcel.writeInt(end - start);
            parcel.setDataPosition(end);
        }
    }

    @Override
    public ParcelWriter createChildWriter() {
        // The child's limit is this writer's limit if no record has been scanned yet; otherwise it
        // is the end of the last record seekField passed.
        return new ParcelFieldWriter(parcel, parcel.dataPosition(), (position == mOffset) ? limit : position, mPrefix + "  ");
    }

    @Override
    public String readString() {
        return parcel.readString();
    }
}
