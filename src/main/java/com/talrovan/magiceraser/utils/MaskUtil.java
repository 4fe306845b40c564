package com.talrovan.magiceraser.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.firebase.perf.metrics.Trace;

import perf.PerfTracer;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The mask routines. Each call is timed under a named performance
 * trace.
 */
public class MaskUtil {
    public static Bitmap combineOriginalAndFilled(Bitmap original, Bitmap mask, Bitmap filled) {
        Trace trace = PerfTracer.startTrace("MaskUtil.combineOriginalAndFilled");
        Bitmap nativeCombineOriginalAndFilled = nativeCombineOriginalAndFilled(original, mask, filled);
        trace.stop();
        return nativeCombineOriginalAndFilled;
    }

    public static Rect cutout(Bitmap bitmap) {
        Trace trace = PerfTracer.startTrace("MaskUtil.cutout");
        Rect nativeCutout = nativeCutout(bitmap);
        trace.stop();
        return nativeCutout;
    }

    public static Bitmap dilate(Bitmap bitmap) {
        Trace trace = PerfTracer.startTrace("MaskUtil.dilate");
        Bitmap nativeDilate = nativeDilate(bitmap);
        trace.stop();
        return nativeDilate;
    }

    public static Bitmap monoToAlpha(Bitmap bitmap) {
        Trace trace = PerfTracer.startTrace("MaskUtil.monoToAlpha");
        Bitmap nativeMonoToAlpha = nativeMonoToAlpha(bitmap);
        trace.stop();
        return nativeMonoToAlpha;
    }

    public static Bitmap runLengthDecode(int width, int height, byte[] data) {
        Trace trace = PerfTracer.startTrace("MaskUtil.runLengthDecode");
        // The argument order differs: the public method takes width, height, data, but the native
        // method takes data, width, height.
        Bitmap nativeRunLengthDecode = nativeRunLengthDecode(data, width, height);
        trace.stop();
        return nativeRunLengthDecode;
    }

    public static byte[] runLengthEncode(Bitmap bitmap) {
        Trace trace = PerfTracer.startTrace("MaskUtil.runLengthEncode");
        byte[] nativeRunLengthEncode = nativeRunLengthEncode(bitmap);
        trace.stop();
        return nativeRunLengthEncode;
    }

    /*
     * A mask is a bitmap whose alpha says how much each pixel is masked (ALPHA_8 in the app). For the
     * run-length code a pixel is set where its alpha is 128 or more.
     *
     * Run-length format: the pixels are read row by row, left to right, as one sequence; the bytes
     * are the lengths of its alternating runs of unset and set pixels, each a 32-bit big-endian
     * count, starting with an unset run (0 when the first pixel is set). The counts add up to
     * width * height; the width and height themselves are not in the bytes.
     */
    private static final int DILATE_RADIUS = 8;

    /**
     * The filled picture where the mask is set, the original elsewhere, blended by the mask's
     * alpha. The mask and the filled picture are scaled to the original's size when they differ.
     */
    private static Bitmap nativeCombineOriginalAndFilled(Bitmap original, Bitmap mask, Bitmap filled) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = pixelsAt(original, width, height);
        int[] maskPixels = pixelsAt(mask, width, height);
        int[] filledPixels = pixelsAt(filled, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int a = maskPixels[i] >>> 24;
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int o = (pixels[i] >>> shift) & 0xFF;
                int f = (filledPixels[i] >>> shift) & 0xFF;
                color |= ((f * a + o * (255 - a) + 127) / 255) << shift;
            }
            pixels[i] = color;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * The rectangle, inclusive on both edges, around the pixels that the mask leaves visible
     * (alpha below 255), which are the subject of a background cut-out mask. The whole bitmap when
     * there are none.
     */
    private static Rect nativeCutout(Bitmap mask) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] pixels = pixelsAt(mask, width, height);
        Rect rect = new Rect(width, height, -1, -1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] >>> 24 < 255) {
                    rect.left = Math.min(rect.left, x);
                    rect.top = Math.min(rect.top, y);
                    rect.right = Math.max(rect.right, x);
                    rect.bottom = Math.max(rect.bottom, y);
                }
            }
        }
        return rect.right < 0 ? new Rect(0, 0, width - 1, height - 1) : rect;
    }

    /**
     * An ALPHA_8 mask whose alpha at each pixel is the largest alpha within DILATE_RADIUS pixels
     * (a square), in a row pass then a column pass.
     */
    private static Bitmap nativeDilate(Bitmap mask) {
        int width = mask.getWidth();
        int height = mask.getHeight();
        int[] alpha = pixelsAt(mask, width, height);
        int[] rows = new int[alpha.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int max = 0;
                for (int k = Math.max(0, x - DILATE_RADIUS); k <= Math.min(width - 1, x + DILATE_RADIUS); k++) {
                    max = Math.max(max, alpha[y * width + k] >>> 24);
                }
                rows[y * width + x] = max;
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int max = 0;
                for (int k = Math.max(0, y - DILATE_RADIUS); k <= Math.min(height - 1, y + DILATE_RADIUS); k++) {
                    max = Math.max(max, rows[k * width + x]);
                }
                alpha[y * width + x] = max << 24;
            }
        }
        return alphaMask(alpha, width, height);
    }

    /**
     * A grey picture, white on the subject and black on the background, to a cut-out mask that
     * is opaque where the picture is black: the mask marks what is cut away. It is ARGB_8888 (black
     * with that alpha), because the cut-out SRC-paints it over its mask, and Skia draws an ALPHA_8
     * bitmap as coverage, which leaves the transparent parts unpainted.
     */
    private static Bitmap nativeMonoToAlpha(Bitmap mono) {
        int width = mono.getWidth();
        int height = mono.getHeight();
        int[] pixels = pixelsAt(mono, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int grey = (((pixels[i] >> 16) & 0xFF) + ((pixels[i] >> 8) & 0xFF) + (pixels[i] & 0xFF)) / 3;
            pixels[i] = (255 - grey) << 24;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap nativeRunLengthDecode(byte[] data, int width, int height) {
        int[] pixels = new int[width * height];
        ByteBuffer buffer = ByteBuffer.wrap(data);
        int position = 0;
        boolean set = false;
        while (buffer.remaining() >= 4) {
            int run = buffer.getInt();
            if (set) {
                Arrays.fill(pixels, position, position + run, 0xFF000000);
            }
            position += run;
            set = !set;
        }
        return alphaMask(pixels, width, height);
    }

    private static byte[] nativeRunLengthEncode(Bitmap mask) {
        int[] pixels = pixelsAt(mask, mask.getWidth(), mask.getHeight());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean set = false;
        int run = 0;
        for (int pixel : pixels) {
            if ((pixel >>> 24 >= 128) != set) {
                writeInt(out, run);
                set = !set;
                run = 0;
            }
            run++;
        }
        writeInt(out, run);
        return out.toByteArray();
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    /**
     * The ARGB pixels of a bitmap scaled to width x height (the bitmap itself when it has that
     * size).
     */
    private static int[] pixelsAt(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    private static Bitmap alphaMask(int[] pixels, int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        mask.setPixels(pixels, 0, width, 0, 0, width, height);
        return mask;
    }
}
