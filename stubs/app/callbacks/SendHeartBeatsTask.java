// Stands in for Firebase common's heartbeat-storing callable (DefaultHeartBeatController.registerHeartBeat).
package app.callbacks;

import java.util.concurrent.Callable;

public final class SendHeartBeatsTask implements Callable<Void> {
    public final Object target;
    public final int action;

    public SendHeartBeatsTask(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    /**
     * Stores nothing and returns null, unlike Firebase's registerHeartBeat callable, which records
     * a heartbeat in storage.
     */
    @Override
    public Void call() {
        return null;
    }
}
