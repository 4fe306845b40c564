/*
 * An IOException whose message names one file, or a source and a target file, plus optional
 * detail. The other constructor builds the message from an address and an HTTP status code and
 * keeps the underlying IOException as the cause.
 */
package cache;

import java.io.File;
import java.io.IOException;

public class FileOperationException extends IOException {
    public FileOperationException(File file, File file2, String info) {
        super(buildMessage(file, file2, info));
    }

    public FileOperationException(int httpCode, String address, IOException ex) {
        super(address + ", status code: " + httpCode, ex);
    }

    /**
     * Both optional parts are appended only when non-null. For example, two files and info give
     * "a.txt -> b.txt: busy", and one file with no info gives just "a.txt".
     */
    private static String buildMessage(File file, File file2, String info) {
        StringBuilder sb = new StringBuilder(file.toString());
        if (file2 != null) {
            sb.append(" -> " + file2);
        }
        if (info != null) {
            sb.append(": " + info);
        }
        String sb2 = sb.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        return sb2;
    }
}
