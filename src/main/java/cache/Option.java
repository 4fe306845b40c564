/*
 * A named, typed setting that carries a default value and an Updater, which feeds the key bytes
 * and a value into a MessageDigest. Equality and hash depend on the key alone, so two options with
 * the same key but different defaults count as equal. Options reads the default from here and
 * fills cachedKeyBytes on first use.
 */
package cache;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public final T value;
    public final Updater<T> updater;
    public final String key;
    /**
     * Filled lazily by Options. It is volatile so that bytes written by one thread are visible to
     * other threads reading the field.
     */
    public volatile byte[] cachedKeyBytes;

    public Option(String key, T value, Updater<T> updater) {
        // TextUtils.isEmpty treats null and an empty string alike, so both are rejected here.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = updater;
    }

    @Override
    public String toString() {
        return android.support.v4.media.d_2.q("Option{key='").append(key).append('\'').append('}').toString();
    }

    /**
     * Uses EMPTY_UPDATER, so an option made this way adds nothing to a disk cache digest.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, EMPTY_UPDATER);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }

        return key.equals(((Option) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };


    public interface Updater<T> {
        void update(byte[] key, T value, MessageDigest digest);
    }
}
