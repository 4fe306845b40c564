// Stands in for a Firebase interop component.
package interop;

public interface InteropComponent {
    void attach();
}
