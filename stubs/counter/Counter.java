// Stands in for a library counter interface.
package counter;

public interface Counter {
    void increment();
}
