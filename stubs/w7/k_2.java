// Stands in for Material's text-field end-icon touch state: m marks a recent tap, o its time, u() toggles the dropdown.
package w7;

public class k_2 {
    public boolean m;
    public long o;

    public void u() {
    }
}
