// Stands in for Vungle's BaseAd; a reports a load error.
package com.vungle.ads;

import ads.AdError;

public class a_2 {
    public static void a(a_2 ad, AdError error) {
    }
}
