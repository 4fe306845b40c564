// Stands in for gRPC's io.grpc.Status.
package core;

public class CallStatus {
    public int code;

    public boolean isOk() {
        return code == 0;
    }
}
