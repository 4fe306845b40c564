/*
 * Counter whose value starts at 1 unless given, with a lazily created process-wide instance.
 * reset() leaves the value untouched, so it changes only by writing the public field.
 */
package app.fonts;

import df.Counter;

public final class DefaultCounter implements Counter {

    public static DefaultCounter instance;
    public int value;

    public DefaultCounter() {
        value = 1;
    }

    public DefaultCounter(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void reset() {
        
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot each create an
     * instance.
     */
    public static synchronized DefaultCounter getInstance()
    {
        if (instance == null)
            instance = new DefaultCounter();

        return instance;
    }
}
