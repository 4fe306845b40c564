// Stands in for Crashlytics' settings fetch task; b is its settings controller.
package j9;

public class d_2 {
    public e_2 b;
}
