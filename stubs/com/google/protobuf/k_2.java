// Stands in for protobuf's ByteString under the short name the code uses.
package com.google.protobuf;

public class k_2 {
    public static final k_2 EMPTY = new k_2();

    public boolean isEmpty() {
        return true;
    }
}
