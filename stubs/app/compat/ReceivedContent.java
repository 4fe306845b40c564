// Stands in for AndroidX core's ContentInfoCompat builders; each forwards to the served ContentInfoCompat.Builder.
package app.compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

public final class ReceivedContent {
    public static class Builder {
        private final ContentInfoCompat.Builder builder;

        public Builder(ClipData clip, int source) {
            this.builder = new ContentInfoCompat.Builder(clip, source);
        }

        public void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        public void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        public ContentInfoCompat build() {
            return builder.build();
        }
    }

    /**
     * Unlike AndroidX's API 31 builder, this does not build a platform ContentInfo directly;
     * ContentInfoCompat.Builder picks by device level.
     */
    public static class Api31Builder extends Builder {
        public Api31Builder(ClipData clip, int source) {
            super(clip, source);
        }
    }

    public static class DefaultBuilder extends Builder {
        public DefaultBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
