// Stands in for a pair of session states.
package session;

public class StatePair {
    public Object first;
    public Object second;
}
