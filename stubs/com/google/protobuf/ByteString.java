// Stands in for protobuf's ByteString (only EMPTY is used).
package com.google.protobuf;

public class ByteString {
    public static final ByteString EMPTY = new ByteString();
}
