/*
 * Static helpers over int-coded enum values, with no stored state; for example, a stored 3 gives
 * ordinal 2, the third constant.
 */
package app.enums;

/**
 * Helpers for enums that are kept as plain ints: a value is the constant's ordinal plus one, and
 * 0 stands for none.
 */
public final class IntEnums {
    private IntEnums() {
    }

    public static boolean matches(int value, int other) {
        return value == other;
    }

    /**
     * The ordinal of the stored value; none (0) gives -1, which matches no constant.
     */
    public static int ordinal(int value) {
        return value - 1;
    }

    public static int toCode(int value) {
        return ordinal(value);
    }
}
