// Stands in for Firebase's CustomThreadFactory: c is the thread priority, d the StrictMode policy.
package w8;

import android.os.StrictMode;

public class a_2 {
    public int c;
    public StrictMode.ThreadPolicy d;
}
