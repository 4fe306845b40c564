// Stand-in for Play In-App Review's service binding under the short name the code uses (the part of
// ReviewManagerFactory.create that holds the context). The flow is not rebuilt: nothing is bound.
package a8;

import android.content.Context;

public class h_2 {

    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }
}
