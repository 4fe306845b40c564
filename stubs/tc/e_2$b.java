// Stands in for an unidentified library lambda over three files.
package tc;

import java.io.File;

public class e_2$b {
    public static void b(File first, File second, File third) {
    }
}
