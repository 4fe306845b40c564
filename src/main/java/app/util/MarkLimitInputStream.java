package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Limits the bytes that can be read after {@link #mark(int)} to the mark's read limit until
 * {@link #reset()} is called.
 */
public final class MarkLimitInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no mark is active; otherwise this holds how many bytes may still be
     * read before reset().
     */
    public int remainingLimit = Integer.MIN_VALUE;

    public MarkLimitInputStream(InputStream proxy) {
        super(proxy);
    }

    @Override
    public int available() throws IOException {
        if (remainingLimit == Integer.MIN_VALUE) {
            return super.available();
        } else {
            return Math.min(remainingLimit, super.available());
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        remainingLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        // Once the limit is used up, reads report end of stream even if the wrapped stream has
        // more.
        if (clampToLimit(1) == -1) {
            return -1;
        }

        int result = super.read();
        consumeBytes(1);

        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int toRead = (int) clampToLimit(byteCount);
        if (toRead == -1) {
            return -1;
        }

        int result = super.read(buffer, byteOffset, toRead);
        consumeBytes(result);

        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        // After reset there is no limit until mark is called again.
        remainingLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long toSkip = clampToLimit(byteCount);
        if (toSkip == -1) {
            // skip reports a count, so an exhausted limit gives 0 rather than -1.
            return 0;
        }

        long skipped = super.skip(toSkip);
        consumeBytes(skipped);

        return skipped;
    }

    public long clampToLimit(long byteCount) {
        // If remainingLimit is 0 the marked limit has been used up.
        if (remainingLimit == 0) {
            return -1;
        }

        // If remainingLimit isn't set, or is at least as big as byteCount, there's no clamping.
        if (remainingLimit == Integer.MIN_VALUE || byteCount <= remainingLimit) {
            return byteCount;
        }

        // For example, a limit of 10 and a request for 25 reads 10 bytes, and the next read
        // returns -1.
        return remainingLimit;
    }

    public void consumeBytes(long byteCount) {
        // remainingLimit isn't set, or there's nothing to consume. Return immediately.
        if (remainingLimit == Integer.MIN_VALUE || byteCount == -1) {
            return;
        }

        remainingLimit -= byteCount;
    }
}
