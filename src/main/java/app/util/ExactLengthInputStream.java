/*
 * Wraps a stream and counts the bytes read, so that a stream ending early is reported as an
 * IOException. The single-byte and array reads all go through countBytes. It adds non-negative
 * counts, and on end of stream (-1) it throws if fewer than expectedLength bytes were seen.
 * Reading more than the expected length is not an error.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An {@link InputStream} that attempts to verify a given length.
 *
 * Read methods will throw an {@link IOException} if the stream doesn't contain all the
 * expected data as indicated by the content length.
 */
public final class ExactLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ExactLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public synchronized int available() throws IOException {
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int result = super.read();
        // One byte counts as 1; end of stream is passed on as -1 so the length check runs.
        countBytes(result >= 0 ? 1 : -1);
        return result;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read so the counting happens in one place.
        return read(buffer, 0 /* byteOffset */, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int count = super.read(buffer, byteOffset, byteCount);
        countBytes(count);
        return count;
    }

    public void countBytes(int length) throws IOException {
        if (length >= 0) {
            bytesRead += length;
        } else {
            // For example, with 100 expected and 60 read, hitting the end gives 40 remaining and
            // throws; after all 100 bytes, the -1 is returned normally.
            long remaining = (expectedLength - bytesRead);
            if (remaining > 0) {
                throw new IOException(
                        "Failed to read all expected data, expected: "
                                + expectedLength
                                + ", but read: "
                                + bytesRead
                );
            }
        }
    }
}
