/*
 * Holds a thread-safe, copy-on-write list of MenuProvider listeners; the constructor creates it
 * empty and keeps no reference to its Runnable.
 */
package app.compat;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {

    public final CopyOnWriteArrayList<MenuProvider> listeners;

    public CallbackRegistry(Runnable onBackPressedCallback) {
        this.listeners = new CopyOnWriteArrayList<>();
        new HashMap();
    }

}
