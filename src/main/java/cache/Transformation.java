package cache;

import engine.Resource;

public interface Transformation<T> extends Key {
    /**
     * Implementations are also Keys, so each one contributes to cache identity.
     */
    Resource transform(com.bumptech.glide.i_2 context, Resource resource, int w, int h);
}
