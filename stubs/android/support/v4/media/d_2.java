// Stands in for the shrinker's outlined string helpers.
package android.support.v4.media;

public final class d_2 {
    public static StringBuilder q(String s) {
        return new StringBuilder(s);
    }
}
