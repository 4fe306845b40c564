// Stands in for datatransport's Priority.
package com.google.android.datatransport;

/**
 * datatransport's Priority also has VERY_LOW between these two, which this enum lacks, so their
 * ordinals differ.
 */
public enum Priority {
    DEFAULT,
    HIGHEST
}
