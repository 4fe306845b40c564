/*
 * Pairs one FilterType with the GPUImage effect that renders it, the matching app filter kind, an
 * enabled flag and a slider intensity. The constructor picks the effect: each look gets a lookup
 * effect built from its drawable, and Original gets a plain tone curve filter and is marked
 * disabled. setIntensity later maps a value on the 0 to 100 scale onto the parameter range of
 * whichever GPUImage filter class the effect is, through interpolate.
 */
package filter;

import android.support.v4.media.d_2;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import app.views.BitmapLoader;

import v89.talrovan.magiceraser.R;

public final class FilterHolder {
    public FilterType type;
    public GPUImageFilter effect;
    /**
     * Set to false only for Original. FilterAdapter hides the intensity slider for disabled
     * holders.
     */
    public boolean enabled = true;
    public app.filter.FilterType kind;
    /**
     * Kept on the 0 to 100 slider scale exactly as passed to setIntensity, which converts it to
     * the effect's own range.
     */
    public int intensity;

    public FilterHolder(FilterType type) {
        this.type = type;
        // Every constant has a case. A new constant without one would leave effect and kind null
        // and intensity 0. Each lookup case pairs a drawable lookup table with the matching
        // FilterType kind and starts at full intensity 100.
        switch (type) {
            case Shorey:
                // The drawable id goes through d_2.g before it reaches createLookupEffect. Every
                // later lookup case repeats this with its own drawable and kind.
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_shorey));
                kind = app.filter.FilterType.Shorey;
                enabled = true;
                intensity = 100;
                break;
            case VintageVibe:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_vintage_vibe));
                kind = app.filter.FilterType.VintageVibe;
                enabled = true;
                intensity = 100;
                break;
            case Neopan:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_neopan));
                kind = app.filter.FilterType.Neopan;
                enabled = true;
                intensity = 100;
                break;
            // Original gets a tone curve filter with its default curves instead of a lookup table.
            // Its intensity stays at the field default 0, since the slider is hidden while enabled
            // is false.
            case Original:
                GPUImageToneCurveFilter original = new GPUImageToneCurveFilter();
                kind = app.filter.FilterType.None;
                enabled = false;
                effect = original;
                break;
            case FastFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_fast_film));
                kind = app.filter.FilterType.FastFilm;
                enabled = true;
                intensity = 100;
                break;
            case MoodyAqua:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_aqua));
                kind = app.filter.FilterType.MoodyAqua;
                enabled = true;
                intensity = 100;
                break;
            case MoodyBlue:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_blue));
                kind = app.filter.FilterType.MoodyBlue;
                enabled = true;
                intensity = 100;
                break;
            case MoodyStock:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_moody_stock));
                kind = app.filter.FilterType.MoodyStock;
                enabled = true;
                intensity = 100;
                break;
            case KodaChrome:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_kodachrome));
                kind = app.filter.FilterType.KodaChrome;
                enabled = true;
                intensity = 100;
                break;
            case RoadRunner:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_road_runner));
                kind = app.filter.FilterType.RoadRunner;
                enabled = true;
                intensity = 100;
                break;
            case AgfaUltra:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_agfa_ultra));
                kind = app.filter.FilterType.AgfaUltra;
                enabled = true;
                intensity = 100;
                break;
            case Emulation:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_emulation));
                kind = app.filter.FilterType.Emulation;
                enabled = true;
                intensity = 100;
                break;
            case CineGrade:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_cine_grade));
                kind = app.filter.FilterType.CineGrade;
                enabled = true;
                intensity = 100;
                break;
            case Brooklyn:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_brooklyn));
                kind = app.filter.FilterType.Brooklyn;
                enabled = true;
                intensity = 100;
                break;
            case Skyline:
                // Skyline reads lookup_city_skyline, the one drawable whose name does not simply
                // follow the constant's name.
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_city_skyline));
                kind = app.filter.FilterType.Skyline;
                enabled = true;
                intensity = 100;
                break;
            case FilmRoll:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_film_roll));
                kind = app.filter.FilterType.FilmRoll;
                enabled = true;
                intensity = 100;
                break;
            case StreetCrush:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_street_crush));
                kind = app.filter.FilterType.StreetCrush;
                enabled = true;
                intensity = 100;
                break;
            case BoldFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_bold_film));
                kind = app.filter.FilterType.BoldFilm;
                enabled = true;
                intensity = 100;
                break;
            case Foodie:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_foodie));
                kind = app.filter.FilterType.Foodie;
                enabled = true;
                intensity = 100;
                break;
            case TravelFilm:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_travel_film));
                kind = app.filter.FilterType.TravelFilm;
                enabled = true;
                intensity = 100;
                break;
            case HdrColor:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_hdr_color));
                kind = app.filter.FilterType.HdrColor;
                enabled = true;
                intensity = 100;
                break;
            case Reversai:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_reversai));
                kind = app.filter.FilterType.Reversai;
                enabled = true;
                intensity = 100;
                break;
            case Midnight:
                effect = BitmapLoader.createLookupEffect(d_2.g(R.drawable.lookup_midnight));
                kind = app.filter.FilterType.Midnight;
                enabled = true;
                intensity = 100;
                break;
        }
    }



    /**
     * Stores the raw value, then sets only the parameter of the first filter class that matches.
     * Any other effect type, such as the tone curve filter used for Original, keeps its settings.
     * For a GPUImageLookupFilter, value 50 gives intensity 0.5.
     */
    public final void setIntensity(int value) {
        this.intensity = value;
        if (effect instanceof GPUImageWhiteBalanceFilter) {
            GPUImageWhiteBalanceFilter effect = (GPUImageWhiteBalanceFilter) this.effect;
            // Temperature runs from 0 at value 0 to 2 at value 100, so value 25 gives 0.5.
            effect.setTemperature(interpolate(0f, 2f, value));
        } else if (effect instanceof GPUImageExposureFilter) {
            GPUImageExposureFilter effect = (GPUImageExposureFilter) this.effect;
            effect.setExposure(interpolate(0f, 1f, value));
        } else if (effect instanceof GPUImageContrastFilter) {
            GPUImageContrastFilter effect = (GPUImageContrastFilter) this.effect;
            effect.setContrast(interpolate(0f, 1f, value));
        } else if (effect instanceof GPUImageHueFilter) {
            GPUImageHueFilter effect = (GPUImageHueFilter) this.effect;
            // Hue spans 0.01 to 0.1, so value 50 gives 0.09 * 50 / 100 + 0.01 = 0.055.
            effect.setHue(interpolate(0.01f, 0.1f, value));
        } else if (effect instanceof GPUImageBrightnessFilter) {
            GPUImageBrightnessFilter effect = (GPUImageBrightnessFilter) this.effect;
            effect.setBrightness(interpolate(0f, 1f, value));
        } else if (effect instanceof GPUImageSharpenFilter) {
            GPUImageSharpenFilter effect = (GPUImageSharpenFilter) this.effect;
            // Sharpness runs from 0 to 0.5, so value 40 gives 0.2.
            effect.setSharpness(interpolate(0f, 0.5f, value));
        } else if (effect instanceof GPUImageLookupFilter) {
            GPUImageLookupFilter effect = (GPUImageLookupFilter) this.effect;
            effect.setIntensity(interpolate(0f, 1f, value));
        }
    }

    /**
     * A linear map from the 0 to 100 scale onto min to max. The multiply happens in float before
     * dividing by 100, so nothing is truncated: min 0, max 2 and value 33 give 0.66. Values
     * outside 0 to 100 extrapolate past the ends, since there is no clamping.
     */
    public static float interpolate(float min, float max, int value) {
        return ((max - min) * value / 100) + min;
    }
}
