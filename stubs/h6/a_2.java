// Stands in for datatransport's Logging helper; c(tag) builds the log tag.
package h6;

public final class a_2 {
    public static String c(String tag) {
        return "TRuntime." + tag;
    }
}
