// Stands in for Firestore's Stream.State.
package stream;

public enum StreamState {
    Initial,
    Starting,
    Open,
    Error
}
