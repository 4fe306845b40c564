/*
 * A Glide cache key that also maps a resource to a new one for a requested width and height in a
 * given context.
 */
package cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource transform(android.content.Context context, Resource resource, int w, int h);
}
