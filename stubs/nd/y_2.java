// Stands in for a short-named static helper; g0 is Firestore's Assert.hardAssert.
package nd;

public final class y_2 {
    public static void g0(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
        }
    }
}
