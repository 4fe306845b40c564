/*
 * Read-and-reset contract for a counter value.
 */
package df;

/**
 * The counter interface DefaultCounter implements: its current value and a reset.
 */
public interface Counter {
    int getValue();

    void reset();
}
