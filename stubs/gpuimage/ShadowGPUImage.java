// Stand-in for GPUImage's OpenGL render and the device's OpenGL ES 2 (jp.co.cyberagent.android.gpuimage.GPUImage
// needs a GL thread and EGL, which the Robolectric host has not): a Robolectric shadow, registered for every run
// in src/test/resources/robolectric.properties. The device answers that it has OpenGL ES 2, and a render hands
// back a copy of the picture unchanged (the filters are chosen and wired, not painted).
package gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // recycle is ignored, so the input bitmap is never recycled, unlike GPUImage when recycle
        // is true.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
