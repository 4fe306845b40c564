/*
 * Holds a generator ID and a target ID; the two-argument constructor passes a bit check and
 * message for each to nd.y_2.g0 before storing it, and the empty constructor leaves both zero.
 */
package app.compat;

public final class ReservedIdPair {
    public int generatorId;
    public int targetId;

    public ReservedIdPair(int i, int i2) {
        nd.y_2.g0((i & 1) == i, "Generator ID %d contains more than %d reserved bits", Integer.valueOf(i), 1);
        this.generatorId = i;
        nd.y_2.g0((i2 & 1) == i, "Cannot supply target ID from different generator ID");
        this.targetId = i2;
    }

    public ReservedIdPair() {
    }
}
