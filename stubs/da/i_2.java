// Stands in for Firebase common's HeartBeatResult: b() is the user agent, a() the used dates.
package da;

import java.util.List;

public abstract class i_2 {
    public abstract List<String> a();

    public abstract String b();
}
