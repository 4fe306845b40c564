// Stands in for protobuf's GeneratedMessageLite; b_2 is its Builder.
package com.google.protobuf;

public abstract class b0 {
    public abstract static class b_2 {
        public abstract Object build();
    }
}
