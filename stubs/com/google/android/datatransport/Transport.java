// Stands in for datatransport's Transport.
package com.google.android.datatransport;

/**
 * No send or schedule methods are declared here, unlike datatransport's Transport.
 */
public interface Transport<T> {
}
