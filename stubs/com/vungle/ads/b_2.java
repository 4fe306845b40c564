// Stands in for Vungle's banner/native ad view.
package com.vungle.ads;

public class b_2 {
}
