// Stands in for gRPC's io.grpc.Status.
package core;

public class CallStatus {
    public final int code;

    public CallStatus(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return code == 0;
    }
}
