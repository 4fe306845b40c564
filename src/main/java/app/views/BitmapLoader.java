/*
 * Stateless static helpers, with a private constructor so that no instance is ever made: layout
 * inflation with the parent's context, string concatenation forwarded to StringUtil, and a
 * GPUImage lookup filter built from a table bitmap.
 */
package app.views;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import network.StringUtil;

/**
 * Small shared helpers of the adapters and list screens.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /**
     * Inflates the layout with the inflater of the parent's context.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // With attach false the caller adds the view itself, which RecyclerView needs for its
        // rows.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static String concat(String first, Object second) {
        return StringUtil.concat(first, second);
    }

    /**
     * A colour lookup filter that maps the image through the given lookup-table bitmap.
     */
    public static GPUImageLookupFilter createLookupEffect(Bitmap lookupTable) {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(lookupTable);
        return filter;
    }
}
