/*
 * Reports heartbeat state for registered clients and schedules heartbeat work. getHeartBeatCode
 * asks a HeartBeatStore whether a heartbeat is due and records the current date when it is. The
 * header and send paths run their work on the injected executor, and both do nothing useful before
 * the user has unlocked the device. The store is built lazily through storeProvider rather than
 * held in a field.
 */
package heartbeat;

import android.content.Context;

import app.callbacks.CallableTask;
import app.callbacks.SendHeartBeatsTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import inject.DependencyProvider;

import java.util.Set;
import java.util.concurrent.Executor;

import platform.UserAgentSource;

import userstate.UserUnlockState;

public final class HeartBeatController implements HeartBeatHeaderProvider, HeartBeatCodeProvider {
  public final Context context;
  /**
   * When this set is empty, sendHeartBeats schedules no work.
   */
  public final Set<HeartBeatClient> clients;
  public final DependencyProvider<HeartBeatStore> storeProvider;
  public final Executor executor;
  public final DependencyProvider<UserAgentSource> userAgentProvider;

  public HeartBeatController(Context context, String persistenceKey, Set<HeartBeatClient> clients, DependencyProvider<UserAgentSource> userAgentProvider, Executor executor) {
    // Each get() constructs a new HeartBeatStore for this context and key, so nothing is created
    // when the controller is constructed.
    this.storeProvider = () -> new HeartBeatStore(context, persistenceKey);
    this.clients = clients;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  public HeartBeatController() {
    // throw null raises a NullPointerException, so this constructor never produces an instance.
    throw null;
  }

  @Override
  public final synchronized int getHeartBeatCode() {
    long now = System.currentTimeMillis();
    HeartBeatStore store = this.storeProvider.get();
    boolean shouldSend;
    synchronized (store) {
      shouldSend = store.shouldSendHeartBeat(now);
    }
    if (shouldSend) {
      synchronized (store) {
        // Reads the clock again instead of reusing now, so the stored date comes from a second
        // reading.
        String str = store.formatDate(System.currentTimeMillis());
        store.preferences.edit().putString("last-used-date", str).commit();
        store.recordUsedDate(str);
      }
      return 3;
    } else {
      return 1;
    }
  }

  @Override
  public final Task<String> getHeartBeatHeader() {
    if (!UserUnlockState.isUnlocked(this.context)) {
      // Returns an already-completed empty header without using the executor.
      return Tasks.forResult("");
    }
    return Tasks.call(this.executor, new CallableTask(this, 3));
  }

  public final void sendHeartBeats() {
    // Work is scheduled only when at least one client is registered and the user is unlocked.
    if (this.clients.size() <= 0) {
      Tasks.forResult(null);
    } else if (!UserUnlockState.isUnlocked(this.context)) {
      Tasks.forResult(null);
    } else {
      Tasks.call(this.executor, new SendHeartBeatsTask(this, 3));
    }
  }
}
