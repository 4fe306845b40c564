// Stands in for Vungle's ad listener lambda; b reports an error.
package com.vungle.ads;

import ads.AdError;

public class b_2$b {
    public static void b(b_2 ad, AdError error) {
    }
}
