// Stands in for datatransport runtime's TransportImpl; a is its transport context.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.Transport;

public class TransportImpl<T> implements Transport<T> {
    public d6.j_2 a = new d6.j_2();
}
