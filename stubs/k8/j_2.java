// Stands in for Firebase's Timestamp.
package k8;

import java.util.Date;

public class j_2 {
    public final long millis;

    public j_2(Date date) {
        this.millis = date.getTime();
    }
}
