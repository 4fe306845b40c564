// Stands in for Vungle's image loader lambda; a shows a bitmap.
package com.vungle.ads;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class b_2$c {
    public static void a(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
