/*
 * Immutable value pairing a user agent with its list of used dates. Equality and hashing use both
 * fields and compare against any HeartBeatInfo.
 */
package heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatInfo {
  public final String userAgent;
  public final List<String> usedDates;

  @Override
  public final String toString() {
    return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
  }

  @Override
  public final List<String> getUsedDates() {
    return this.usedDates;
  }

  @Override
  public final String getUserAgent() {
    return this.userAgent;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof HeartBeatInfo) {
      HeartBeatInfo other = (HeartBeatInfo) o;
      return this.userAgent.equals(other.getUserAgent()) && this.usedDates.equals(other.getUsedDates());
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    // Mixes both fields, matching the fields compared in equals.
    return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
  }

  public HeartBeatResult(String userAgent, ArrayList usedDates) {
    // A null user agent throws NullPointerException("Null userAgent"); usedDates is not checked.
    if (userAgent != null) {
      this.userAgent = userAgent;
      // The caller's list reference is kept as given, so later changes to it show through
      // getUsedDates.
      this.usedDates = usedDates;
    } else {
      throw new NullPointerException("Null userAgent");
    }
  }
}
