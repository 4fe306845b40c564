/*
 * Reads 16-bit values from a ByteBuffer through a window that starts at offset and spans length
 * bytes. The constructor also creates the shared DefaultBufferHolder if none exists yet.
 */
package buffer;

import codec.DefaultBufferHolder;

import java.nio.ByteBuffer;

public class ByteBufferReader {
    public ByteBuffer buffer;
    public int position = 0;
    public int offset = 0;
    public int length = 0;

    public ByteBufferReader() {
        // Lazily creates the shared default instance.
        if (DefaultBufferHolder.instance == null) {
            DefaultBufferHolder.instance = new DefaultBufferHolder();
        }
    }

    public final int readShort(int offset) {
        // The check compares only the start index with length. An index at or past length gives 0
        // instead of an exception. With offset 4, index i reads buffer bytes 4 + i onward.
        if (offset < length) {
            return buffer.getShort(this.offset + offset);
        }
        return 0;
    }

}
