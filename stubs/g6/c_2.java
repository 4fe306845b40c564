// Stands in for datatransport's LogEventDropped; a_2 is its Reason.
package g6;

public class c_2 {
    public enum a_2 {
        MESSAGE_TOO_OLD
    }
}
