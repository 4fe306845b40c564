// Stands in for Firebase Messaging's registrar; a builds the messaging component.
package com.google.firebase.messaging;

import components.ComponentContainer;
import components.QualifiedKey;

public class FirebaseMessagingRegistrar {
    /**
     * Yields null here instead of building a FirebaseMessaging instance.
     */
    public static Object a(QualifiedKey key, ComponentContainer container) {
        return null;
    }
}
