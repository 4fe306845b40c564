/*
 * A Glide Key made of option-value pairs. Its disk cache key is built by letting each option's
 * updater hash that option's key bytes and stored value. get falls back to the option's own
 * default when no value is stored. Equality and hash follow the map.
 */
package cache;

import app.util.CachedHashMap;
import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class Options implements Key {
    /**
     * CachedHashMap gives index access through keyAt and valueAt, which updateDiskCacheKey uses to
     * walk the entries.
     */
    public final CachedHashMap<Option<?>, Object> values = new CachedHashMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Entries are visited by index, so the bytes reach the digest in the map's index order.
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            Option.Updater updater = option.updater;
            // The key bytes are encoded once and kept on the option.
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.cachedKeyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // containsKey is checked first so that a stored null comes back as null instead of being
        // replaced by the option's default.
        return values.containsKey(option) ? (T) values.getOrDefault(option, null) : option.value;
    }

    @Override
    public String toString() {
        return android.support.v4.media.d_2.q("Options{values=").append(values).append('}').toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Options)) {
            return false;
        }
        return values.equals(((Options) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
