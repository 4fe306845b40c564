package com.talrovan.magiceraser.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.firebase.perf.metrics.Trace;

import perf.PerfTracer;

/**
 * Java wrappers around the native mask routines. Each call is timed under a named performance
 * trace.
 */
public class MaskUtil {
    public static Bitmap combineOriginalAndFilled(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3) {
        Trace trace = PerfTracer.startTrace("MaskUtil.combineOriginalAndFilled");
        Bitmap nativeCombineOriginalAndFilled = nativeCombineOriginalAndFilled(bitmap, bitmap2, bitmap3);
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

    /**
     * The JNI symbol names come from the package, class and method names, so renaming or moving
     * any of these breaks native linking.
     */
    private static native Bitmap nativeCombineOriginalAndFilled(Bitmap bitmap, Bitmap bitmap2, Bitmap bitmap3);

    private static native Rect nativeCutout(Bitmap bitmap);

    private static native Bitmap nativeDilate(Bitmap bitmap);

    private static native Bitmap nativeMonoToAlpha(Bitmap bitmap);

    private static native Bitmap nativeRunLengthDecode(byte[] data, int width, int height);

    private static native byte[] nativeRunLengthEncode(Bitmap bitmap);

    static {
        // The library loads when the class is first initialized. If it fails, UnsatisfiedLinkError
        // surfaces at the first use of MaskUtil.
        System.loadLibrary("magiceraser");
    }
}
