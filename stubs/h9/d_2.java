// Stands in for Crashlytics' FileStore: c is the files directory, d the sessions directory; e lists names safely.
package h9;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2 {
    public File c;
    public File d;

    public static List<String> e(String[] names) {
        return names == null ? new ArrayList<>() : Arrays.asList(names);
    }
}
