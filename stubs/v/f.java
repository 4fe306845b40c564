// Stands in for a short-named enum helper; b compares an enum kept as ordinal + 1.
package v;

public final class f {
    public static boolean b(int value, int other) {
        return value == other;
    }
}
