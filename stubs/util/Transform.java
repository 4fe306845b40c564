// Stands in for Firestore's Function interface.
package util;

public interface Transform {
    Object apply(Object input);
}
