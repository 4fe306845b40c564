// Stands in for datatransport's scheduler work item; h() runs it.
package k6;

public class c_2 {
    public Object h() {
        return null;
    }
}
