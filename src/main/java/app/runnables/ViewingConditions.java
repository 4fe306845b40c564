/*
 * Holds precomputed parameters for color calculations and builds one shared DEFAULT instance in a
 * static initializer. The initializer multiplies the white point w_2.b0 by the 3x3 matrix w_2.Z,
 * derives a clamped adaptation degree d, a luminance factor fl and background terms from w_2.Z(),
 * and stores the results in final fields.
 */
package app.runnables;

import androidx.activity.w_2;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;

    public final float n, aw, nbb, ncb, c, nc;
    public final float[] rgbD;
    public final float fl, flRoot, z;

    public ViewingConditions(float n, float aw, float nbb, float ncb, float c,
                             float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    // Default conditions computed from the reference white point.
    static {
        float[] xyz = w_2.b0;
        float adaptingLuminance = (float) (w_2.Z() * 63.66197723675813 / 100.0);

        float dr1 = w_2.Z[0][0] * xyz[0] + w_2.Z[0][1] * xyz[1] + w_2.Z[0][2] * xyz[2];
        float dg1 = w_2.Z[1][0] * xyz[0] + w_2.Z[1][1] * xyz[1] + w_2.Z[1][2] * xyz[2];
        float db1 = w_2.Z[2][0] * xyz[0] + w_2.Z[2][1] * xyz[1] + w_2.Z[2][2] * xyz[2];

        float f = 1.0f;
        // f is fixed at 1.0, so the 0.9 test always picks c = 0.69, and the nc field also receives
        // 1.0.
        float c = f >= 0.9 ? 0.69f : 0.655f;

        float d = f * (1.f - ((1.f / 3.6f) *
                (float) Math.exp((-adaptingLuminance - 42.f) / 92.f)));
        // Clamping keeps d within 0 to 1 before it weights the per-channel factors.
        if (d > 1) {
            d = 1.f;
        } else if (d < 0) {
            d = 0.f;
        }

        // With d = 1 each factor becomes 100 divided by its channel, so dr2 * dr1 = 100 and
        // rgbA[0] below reduces to fl to the power 0.42.
        float dr2 = ((100.f / dr1) * d) + 1.f - d;
        float dg2 = ((100.f / dg1) * d) + 1.f - d;
        float db2 = ((100.f / db1) * d) + 1.f - d;

        float k = 1.f / (5.f * adaptingLuminance + 1.f);
        float k4 = k * k * k * k;
        float k4F = 1.f - k4;
        float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F
                * (float) Math.cbrt(5.0 * adaptingLuminance));

        // For example, n = 1 gives z = 2.48 and nbb = ncb = 0.725.
        float n = (w_2.Z() / xyz[1]);
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;

        float[] rgbA = new float[3];
        rgbA[0] = (float) Math.pow((fl * dr2 * dr1) / 100.0, 0.42);
        rgbA[1] = (float) Math.pow((fl * dg2 * dg1) / 100.0, 0.42);
        rgbA[2] = (float) Math.pow((fl * db2 * db1) / 100.0, 0.42);
        float aw = (0.05f * ((400 * rgbA[2]) / (rgbA[2] + 27.13f)))
                + ((((400 * rgbA[0]) / (rgbA[0] + 27.13f)) * 2)
                + ((400 * rgbA[1]) / (rgbA[1] + 27.13f)));
        aw *= nbb;

        DEFAULT = new ViewingConditions(n, aw, nbb, ncb, c, f, new float[]{dr2, dg2, db2}, fl,
                (float) Math.pow(fl, 0.25), z);
    }
}
