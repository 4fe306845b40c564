package filter;

import android.support.v4.media.d_2;

import app.filter.FilterKind;

import effects.BrightnessEffect;
import effects.ColorTintEffect;
import effects.ContrastEffect;
import effects.Effect;
import effects.ExposureEffect;
import effects.FilterEffect;
import effects.GrainEffect;
import effects.HueEffect;
import effects.SaturationEffect;
import effects.SharpenEffect;
import effects.ShadowEffect;
import effects.TemperatureEffect;
import effects.ToneCurveEffect;
import effects.VignetteEffect;
import effects.WarmthEffect;

import app.views.BitmapLoader;

import v89.talrovan.magiceraser.R;

/**
 * Holds one filter's effect, its kind, whether the intensity slider applies, and an intensity from
 * 0 to 100.
 */
public final class FilterHolder {
    public FilterType type;
    public FilterEffect effect;
    public boolean enabled = true;
    public FilterKind kind;
    public int intensity;

    public FilterHolder(FilterType type) {
        this.type = type;
        // Every constant has a case. A new constant without one would leave effect and kind null
        // and intensity 0. Each lookup case pairs a drawable lookup table with the matching
        // FilterKind and starts at full intensity 100.
        switch (type) {
            case Shorey:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_shorey));
                kind = FilterKind.Shorey;
                enabled = true;
                intensity = 100;
                break;
            case VintageVibe:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_vintage_vibe));
                kind = FilterKind.VintageVibe;
                enabled = true;
                intensity = 100;
                break;
            case Neopan:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_neopan));
                kind = FilterKind.Neopan;
                enabled = true;
                intensity = 100;
                break;
            // Original is a tone curve at level 0. It is disabled so the slider is hidden, and its
            // intensity stays 0.
            case Original:
                ToneCurveEffect original = new ToneCurveEffect();
                original.level = 0.0f;
                original.setFloat(0.0f, original.levelLocation);
                kind = FilterKind.None;
                enabled = false;
                effect = original;
                break;
            case FastFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_fast_film));
                kind = FilterKind.FastFilm;
                enabled = true;
                intensity = 100;
                break;
            case MoodyAqua:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_aqua));
                kind = FilterKind.MoodyAqua;
                enabled = true;
                intensity = 100;
                break;
            case MoodyBlue:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_blue));
                kind = FilterKind.MoodyBlue;
                enabled = true;
                intensity = 100;
                break;
            case MoodyStock:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_stock));
                kind = FilterKind.MoodyStock;
                enabled = true;
                intensity = 100;
                break;
            case KodaChrome:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_kodachrome));
                kind = FilterKind.KodaChrome;
                enabled = true;
                intensity = 100;
                break;
            case RoadRunner:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_road_runner));
                kind = FilterKind.RoadRunner;
                enabled = true;
                intensity = 100;
                break;
            case AgfaUltra:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_agfa_ultra));
                kind = FilterKind.AgfaUltra;
                enabled = true;
                intensity = 100;
                break;
            case Emulation:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_emulation));
                kind = FilterKind.Emulation;
                enabled = true;
                intensity = 100;
                break;
            case CineGrade:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_cine_grade));
                kind = FilterKind.CineGrade;
                enabled = true;
                intensity = 100;
                break;
            case Brooklyn:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_brooklyn));
                kind = FilterKind.Brooklyn;
                enabled = true;
                intensity = 100;
                break;
            case Skyline:
                // The drawable for Skyline is named lookup_city_skyline.
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_city_skyline));
                kind = FilterKind.Skyline;
                enabled = true;
                intensity = 100;
                break;
            case FilmRoll:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_film_roll));
                kind = FilterKind.FilmRoll;
                enabled = true;
                intensity = 100;
                break;
            case StreetCrush:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_street_crush));
                kind = FilterKind.StreetCrush;
                enabled = true;
                intensity = 100;
                break;
            case BoldFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_bold_film));
                kind = FilterKind.BoldFilm;
                enabled = true;
                intensity = 100;
                break;
            case Foodie:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_foodie));
                kind = FilterKind.Foodie;
                enabled = true;
                intensity = 100;
                break;
            case TravelFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_travel_film));
                kind = FilterKind.TravelFilm;
                enabled = true;
                intensity = 100;
                break;
            case HdrColor:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_hdr_color));
                kind = FilterKind.HdrColor;
                enabled = true;
                intensity = 100;
                break;
            case Reversai:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_reversai));
                kind = FilterKind.Reversai;
                enabled = true;
                intensity = 100;
                break;
            case Midnight:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_midnight));
                kind = FilterKind.Midnight;
                enabled = true;
                intensity = 100;
                break;
        }
    }



    /**
     * Stores the value, then maps it into the range of whichever adjustment effect is held. Each
     * branch sets both the effect's field and its shader value so they stay in step. Effects not
     * matched here keep only the stored intensity.
     */
    public final void setIntensity(int value) {
        this.intensity = value;
        if (effect instanceof TemperatureEffect) {
            TemperatureEffect effect = (TemperatureEffect) this.effect;
            // Temperature spans 0 to 2, so 50 gives 1.0.
            effect.setFloat(effect.temperature = interpolate(0f, 2f, value), effect.temperatureLocation);
        } else if (effect instanceof ExposureEffect) {
            ExposureEffect effect = (ExposureEffect) this.effect;
            effect.setFloat(effect.exposure = interpolate(0f, 1f, value), effect.exposureLocation);
        } else if (effect instanceof ContrastEffect) {
            ContrastEffect effect = (ContrastEffect) this.effect;
            effect.setFloat(effect.contrast = interpolate(0f, 1f, value), effect.contrastLocation);
        } else if (effect instanceof VignetteEffect) {
            VignetteEffect effect = (VignetteEffect) this.effect;
            effect.setStrength(interpolate(0f, 1f, value));
        } else if (effect instanceof HueEffect) {
            HueEffect effect = (HueEffect) this.effect;
            // Hue starts at 0.01, not 0, so intensity 0 still applies a small shift; 50 gives
            // 0.055.
            effect.setFloat(effect.hue = interpolate(0.01f, 0.1f, value), effect.hueLocation);
        } else if (effect instanceof SaturationEffect) {
            SaturationEffect effect = (SaturationEffect) this.effect;
            // Saturation is an int and is queued as an Effect rather than set at once.
            int saturation = effect.saturation = d_2.f(value, 6, 100, 0);
            int location = effect.saturationLocation;
            effect.enqueue(new Effect(effect, location, saturation));
        } else if (effect instanceof BrightnessEffect) {
            BrightnessEffect effect = (BrightnessEffect) this.effect;
            effect.setFloat(effect.brightness = interpolate(0f, 1f, value), effect.brightnessLocation);
        } else if (effect instanceof WarmthEffect) {
            WarmthEffect effect = (WarmthEffect) this.effect;
            // Warmth is the one other int-valued mapping.
            effect.setFloat(effect.warmth = d_2.f(value, 20, 100, 0), effect.warmthLocation);
        } else if (effect instanceof SharpenEffect) {
            SharpenEffect effect = (SharpenEffect) this.effect;
            // Sharpness tops out at 0.5, so 50 gives 0.25.
            effect.setFloat(effect.sharpness = interpolate(0f, 0.5f, value), effect.sharpnessLocation);
        } else if (effect instanceof GrainEffect) {
            GrainEffect effect = (GrainEffect) this.effect;
            // Grain tops out at 0.4, so 50 gives 0.2.
            effect.setFloat(effect.grain = interpolate(0f, 0.4f, value), effect.grainLocation);
        } else if (effect instanceof ShadowEffect) {
            ShadowEffect effect = (ShadowEffect) this.effect;
            // Shadow tops out at 0.7, so 50 gives 0.35.
            effect.setFloat(effect.shadow = interpolate(0f, 0.7f, value), effect.shadowLocation);
        } else if (effect instanceof ColorTintEffect) {
            ColorTintEffect effect = (ColorTintEffect) this.effect;
            effect.setFloat(effect.intensity = interpolate(0f, 1f, value), effect.intensityLocation);
        }
    }

    /**
     * Linear, from min at 0 to max at 100. Values outside 0 to 100 extrapolate past the ends. The
     * arithmetic is float, so nothing is truncated. For example, (0, 2, 25) gives 0.5.
     */
    public static float interpolate(float min, float max, int value) {
        return ((max - min) * value / 100) + min;
    }
}
