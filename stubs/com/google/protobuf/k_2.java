// Stands in for protobuf's ByteString under its shrunk name.
package com.google.protobuf;

public class k_2 {
    public static final k_2 EMPTY = new k_2();

    public boolean isEmpty() {
        return true;
    }
}
