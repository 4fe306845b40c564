// Stands in for a library mapping function interface.
package functional;

public interface Mapper {
    Object apply(Object input);
}
