// Stands in for Firestore's AbstractStream as its stream observer reports messages.
package streams;

public class StreamConnection {
    public void onInitialMessage(Object message) {
    }

    public void onMessage(Object message) {
    }

    public static class Observer {
        public StreamConnection this$0;
    }
}
