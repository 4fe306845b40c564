// Stands in for Firebase Perf's registrar; b builds the perf component.
package com.google.firebase.perf;

import components.ComponentContainer;
import components.QualifiedKey;

public class FirebasePerfRegistrar {
    /**
     * Yields null here instead of building a component.
     */
    public static Object b(QualifiedKey key, ComponentContainer container) {
        return null;
    }
}
