/*
 * A static-only helper whose concat relies on Java string concatenation, so a null second argument
 * becomes the text null.
 */
package network;

public final class StringUtil {
    private StringUtil() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
