/*
 * Reads newline-terminated lines from an InputStream through one 8192-byte buffer kept across
 * calls, under the stream's lock. A line whose newline is already buffered is decoded in place. A
 * line that crosses the buffer's end is copied piece by piece into a byte stream across refills.
 * Lines end at '\n' with one trailing '\r' dropped, and close nulls the buffer so later reads
 * throw.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Read lines from a big byte stream with either Unix or DOS line endings.
 * 
 * <p>This class is thread safe. Multiple threads can use the same instance.</p>
 */
public final class LineReader implements Closeable {
    public final InputStream in;
    public final Charset charset;

    public byte[] buf;
    public int pos;
    public int end;

    public LineReader(FileInputStream in, Charset charset) {
        // Only US-ASCII is accepted, so each byte decodes to one character; a null charset fails
        // before that check.
        if (charset == null) throw new NullPointerException();
        if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException(
                    "Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        this.buf = new byte[8192];
    }

    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) { throw new IOException("LineReader is closed"); }

            // An exhausted buffer is refilled; end of stream surfaces as EOFException, not as
            // null.
            if (pos >= end) { // fill buffer
				int read = in.read(buf, 0, buf.length);
                if (read == -1) { throw new EOFException(); }
                pos = 0;
                end = read;
            }

            for (int i = pos; i != end; ++i) { // find Unix newline
                if (buf[i] == '\n') {
					// For "ab\r\ncd\n", '\n' is at i=3 and buf[2] is '\r', so "ab" is returned and
					// pos becomes 4; the i != pos test keeps an empty line from reading the
					// previous line's byte.
					int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos,
                            charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream(
                    (end - pos) + 80) {
                        @Override public String toString() {
							// Here buf and count are the output stream's own fields, so a '\r'
							// left at the end of an earlier buffer is trimmed.
							int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e); // Since we control the charset
                            }
                        }
                    };

            while (true) {
                out.write(buf, pos, end - pos);
				// Read more data
                end = -1;
				int read = in.read(buf, 0, buf.length);
                if (read == -1) { throw new EOFException(); }
                pos = 0;
                end = read;

                for (int i = pos; i != end; ++i) { // find Unix newline
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }
}
