// Stands in for a short-named static helper: B = Firestore Logger, b0 / Z / Z() = CamUtils WHITE_POINT_D65 / XYZ_TO_CAM16RGB / yFromLstar(50).
package androidx.activity;

import android.util.Log;

public final class w_2 {
    public static final float[] b0 = {95.047f, 100.0f, 108.883f};

    public static final float[][] Z = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}
    };

    /**
     * Unlike CamUtils.yFromLstar, this takes no L*: it returns only L* 50, 100 × (66/116)³ ≈ 18.4.
     */
    public static float Z() {
        double fy = (50.0 + 16.0) / 116.0;
        return (float) (100.0 * fy * fy * fy);
    }

    public static void B(int level, String tag, String format, Object... args) {
        String message = String.format(format, args);
        if (level >= 2) {
            Log.w("Firestore", tag + ": " + message);
        } else if (Log.isLoggable("Firestore", Log.DEBUG)) {
            Log.d("Firestore", tag + ": " + message);
        }
    }
}
