/*
 * A key made of two required classes and an optional third one, usable for map lookups, where
 * equals and hashCode agree. first and second must be non-null before equals or hashCode is
 * called, while third may be null.
 */
package app.util;

/**
 * A key made of two classes and an optional third one.
 */
public final class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three fields null, so they must be assigned before the key is compared or hashed.
     */
    public MultiClassKey() {
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MultiClassKey that = (MultiClassKey) o;

        if (!first.equals(that.first)) {
            return false;
        }
        if (!second.equals(that.second)) {
            return false;
        }
        return com.bumptech.glide.util.Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        // A null third hashes as 0, consistent with equals, which treats two null thirds as equal.
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
