// Stands in for Vungle's native ad; a reports an impression.
package com.vungle.ads;

import android.view.View;

public class c_2 {
    public static void a(c_2 ad, View view) {
    }
}
