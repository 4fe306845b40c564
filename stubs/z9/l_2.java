// Stands in for Firestore's Precondition.
package z9;

public class l_2 {
    public final Object updateTime;
    public final Boolean exists;

    public l_2(Object updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }
}
