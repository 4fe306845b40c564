// Stands in for Remote Config's ConfigFetchHandler; a_2 is its FetchResponse.
package com.google.firebase.remoteconfig.internal;

public class b_2 {
    public static final int[] k = {2, 4, 8, 16, 32, 64, 128, 256};

    public c_2 h = new c_2();

    public static class a_2 {
    }
}
