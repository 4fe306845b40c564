// Stands in for short-named helpers: string builders and resource bitmaps.
package android.support.v4.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import util.Toaster;

public final class d_2 {
    public static StringBuilder q(String s) {
        return new StringBuilder(s);
    }

    /**
     * Decodes a drawable resource of the app (the filters' lookup tables).
     */
    public static Bitmap g(int drawableRes) {
        return BitmapFactory.decodeResource(Toaster.getAppContext().getResources(), drawableRes);
    }
}
