/*
 * Reads and writes values on an Android Parcel as a stream of tagged fields. writeField starts
 * each field with a size slot and the field id. closeField later goes back and fills that slot
 * with the byte count up to the current position, so a field's data must be written before the
 * next writeField or a final closeField. seekToField walks these size-prefixed records from
 * position toward endPosition to find an id. createChild opens a nested stream over the same
 * parcel that shares the method and class maps.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public final class ParcelStream extends ParcelBase {
    public final Parcel parcel;
    /**
     * Maps each field id to the parcel position of its size slot, which closeField reads back.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    /**
     * The id of the field being written. At -1 no field is open, so closeField does nothing.
     */
    public int currentField = -1;
    /**
     * The id from the last field header that seekToField read, or -1 before any header has been
     * read.
     */
    public int currentFieldId = -1;
    /**
     * The start of the next unread field record. Each step of seekToField advances it by that
     * record's stored size.
     */
    public int position;

    @Override
    public final ParcelStream createChild() {
        int position = parcel.dataPosition();
        // The child ends where the next unread record starts, or at this stream's own end if no
        // record has been read yet. The prefix grows by two spaces for each nesting level.
        int endPosition = this.position == startPosition ? this.endPosition : this.position;
        return new ParcelStream(parcel, position, endPosition, prefix + "  ", writeMethods, readMethods, classes);
    }

    /**
     * @param parcel Input parcel
     */
    public ParcelStream(Parcel parcel) {
        // Covers the parcel from its current data position up to its data size, and starts with
        // empty method and class maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelStream(Parcel parcel,
                         int startPosition,
                         int endPosition,
                         String prefix,
                         ArrayMap<String, Method> writeMethods,
                         ArrayMap<String, Method> readMethods,
                         ArrayMap<String, Class> classes) {
        super(writeMethods, readMethods, classes);
        this.parcel = parcel;
        this.startPosition = this.position = startPosition;
        this.endPosition = endPosition;
        this.prefix = prefix;
    }

    @Override
    public final boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        byte[] val = null;
        int length;
        // A negative length, which writeByteArray writes as -1 for null, returns null and reads no
        // array bytes.
        if ((length = parcel.readInt()) >= 0) {
            byte[] bytes = new byte[length];
            val = bytes;
        }
        if (val != null) {
            parcel.readByteArray(val);
        }

        return val;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean seekToField(int fieldId) {
        // Stops early once the current id sorts after the requested one.
        while (position < endPosition) {
            // Ids are compared as decimal strings, so 10 sorts before 9. Seeking 9 while at 10
            // therefore keeps scanning.
            if (currentFieldId == fieldId) {
                break;
            }
            if (String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            // Jumps to the start of the record, reads its size and id, and moves position past the
            // record. The parcel is left just after the id, where the field's data begins.
            parcel.setDataPosition(position);
            int fieldSize = parcel.readInt();
            currentFieldId = parcel.readInt();
            position += fieldSize;
        }
        // Also reached when the loop hits endPosition without a match, in which case the result is
        // false.
        return currentFieldId == fieldId;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelStream.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void writeField(int id) {
        // Closing first fills in the size of the previously open field before this one begins.
        closeField();
        currentField = id;
        offsets.put(id, parcel.dataPosition());
        // A placeholder that closeField overwrites. The stored size covers the size slot, the id
        // and the data, so a field holding one int records 4 + 4 + 4 = 12 bytes.
        writeInt(0);
        writeInt(id);
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] value) {
        // Null is encoded as length -1, which is the form readByteArray turns back into null.
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    public final void closeField() {
        if (currentField >= 0) {
            int fieldPosition = offsets.get(currentField);
            int currentDataPosition = parcel.dataPosition();
            // Seeks back, writes the size, then restores the position so that later writes append
            // after the field.
            parcel.setDataPosition(fieldPosition);
            parcel.writeInt(currentDataPosition - fieldPosition);
            parcel.setDataPosition(currentDataPosition);
        }
    }
}
