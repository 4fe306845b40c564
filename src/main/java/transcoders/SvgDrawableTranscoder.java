/*
 * Turns a decoded SVG resource into a drawable resource for Glide: transcode takes the SVG out of
 * Glide's resource wrapper, records it once into a Picture, and wraps the PictureDrawable that
 * replays that Picture on every draw.
 */
package transcoders;

import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Draws a parsed SVG into a PictureDrawable that an ImageView can show.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        // The SVG is rendered once here rather than on each frame; SimpleResource only holds the
        // drawable, so recycling it releases nothing.
        return new SimpleResource<>(new PictureDrawable(svg.renderToPicture()));
    }
}
