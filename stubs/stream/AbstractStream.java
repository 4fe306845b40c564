// Stands in for Firestore's AbstractStream (gRPC stream wrapper).
package stream;

import core.CallStatus;

public class AbstractStream {
    public StreamState state = StreamState.Initial;

    public boolean isStarted() {
        return state == StreamState.Starting || state == StreamState.Open;
    }

    public void close(StreamState finalState, CallStatus status) {
        // Only records the state, where Firestore also closes the call.
        state = finalState;
    }

    public static class StreamListener {
        public AbstractStream outer;
    }
}
