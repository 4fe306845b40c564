// Stands in for Remote Config's ConfigStorageClient: a is the context, b the file name.
package cb;

import android.content.Context;

public class i_2 {
    public Context a;
    public String b;
}
