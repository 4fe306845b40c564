// Stands in for Firebase common's HeartBeatInfoStorage: c() lists stored heartbeats, b() deletes them.
package da;

import java.util.ArrayList;

public class h_2 {
    public ArrayList c() {
        return new ArrayList();
    }

    public void b() {
    }
}
