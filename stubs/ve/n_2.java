// Stands in for Kotlin's StringsKt; e1 is contains.
package ve;

public final class n_2 {
    public static boolean e1(CharSequence text, CharSequence other) {
        return text.toString().contains(other);
    }
}
