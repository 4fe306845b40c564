/*
 * Holds a set of GPUImage adjustment filters, one per AdjustType, along with the slider values
 * they were set from. Each setter gets its filter through getOrCreate, which creates it on first
 * use and adds it to both the filters map and filterGroup. The setter then converts the value with
 * scale into that filter's own range and records the raw value in adjust. buildGroup packs the
 * current filters into a fresh group for rendering.
 */
package app.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import models.AdjustValues;

import java.util.HashMap;
import java.util.Iterator;

public final class FilterStack implements Cloneable {

    /**
     * Raw map from AdjustType to GPUImageFilter; each key maps to the single instance that
     * getOrCreate made for it.
     */
    public HashMap filters = new HashMap();
    public GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
    public AdjustValues adjust = new AdjustValues();

    /**
     * Maps progress linearly onto min..max, so 0 gives min and 100 gives max; for example,
     * scale(-0.4, 0.4, 50) = -0.4 + 0.8 * 50 / 100 = 0. Values outside 0..100 are not clamped and
     * extrapolate past the ends.
     */
    public static float scale(float min, float max, int progress) {
        return min + (max - min) * progress / 100.0F;
    }

    /**
     * Creates the filter through its public no-argument constructor only on the first request for
     * a type and adds it to filterGroup at the same moment, so filterGroup keeps creation order;
     * later calls return that same instance.
     */
    public final <T extends GPUImageFilter> T getOrCreate(AdjustType type, Class<T> clazz) {
        if (!this.filters.containsKey(type)) {
            try {
                GPUImageFilter control = clazz.newInstance();
                this.filters.put(type, control);
                this.filterGroup.addFilter(control);
            } catch (InstantiationException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            }
        }

        return (T) this.filters.get(type);
    }

    /**
     * Returns null until some setter has run. The new group takes filters in HashMap iteration
     * order, which need not match the creation order kept in filterGroup.
     */
    public final GPUImageFilterGroup buildGroup() {
        if (this.filters.keySet().size() == 0) {
            return null;
        } else {
            GPUImageFilterGroup result = new GPUImageFilterGroup();
            Iterator it = this.filters.keySet().iterator();

            while (it.hasNext()) {
                AdjustType type = (AdjustType) it.next();
                result.addFilter((GPUImageFilter) this.filters.get(type));
            }

            return result;
        }
    }

    public final void setBrightness(int val) {
        GPUImageBrightnessFilter obj = this.getOrCreate(AdjustType.BRIGHTNESS, GPUImageBrightnessFilter.class);
        obj.setBrightness(scale(-0.4F, 0.4F, val));
        this.adjust.brightness = val;
    }

    public final void setContrast(int val) {
        GPUImageContrastFilter obj = this.getOrCreate(AdjustType.CONTRAST, GPUImageContrastFilter.class);
        // The range is 0.4 to 1.6; a value of 50 gives 1.0, the neutral contrast.
        obj.setContrast(scale(0.4F, 1.6F, val));
        this.adjust.contrast = val;
    }

    public final void setExposure(int val) {
        GPUImageExposureFilter obj = this.getOrCreate(AdjustType.EXPOSURE, GPUImageExposureFilter.class);
        // The range is -3 to 3, so a value of 50 gives an exposure of 0.
        obj.setExposure(scale(-3.0F, 3.0F, val));
        this.adjust.exposure = val;
    }

    public final void setBlur(int val) {
        GPUImageHighlightShadowFilter obj = this.getOrCreate(AdjustType.BLUR, GPUImageHighlightShadowFilter.class);
        obj.setHighlights(scale(0.0F, 1.0F, val));
        this.adjust.blur = val;
    }

    public final void setSaturation(int val) {
        GPUImageSaturationFilter obj = this.getOrCreate(AdjustType.SATURATION, GPUImageSaturationFilter.class);
        // The range is 0 to 2, so a value of 50 gives 1.0.
        obj.setSaturation(scale(0.0F, 2.0F, val));
        this.adjust.saturation = val;
    }

    public final void setShadow(int val) {
        GPUImageHighlightShadowFilter obj = this.getOrCreate(AdjustType.SHADOW, GPUImageHighlightShadowFilter.class);
        obj.setShadows(scale(0.0F, 1.0F, val));
        // Pins highlights to 1.0 on this instance; it is a different filter object from the BLUR
        // one because the map key differs.
        obj.setHighlights(1.0F);
        this.adjust.shadow = val;
    }

    public final void setSharpen(int val) {
        GPUImageSharpenFilter obj = this.getOrCreate(AdjustType.SHARPEN, GPUImageSharpenFilter.class);
        obj.setSharpness(scale(-1.0F, 1.0F, val));
        this.adjust.sharpen = val;
    }

    public final void setTemperature(int val) {
        GPUImageWhiteBalanceFilter obj = this.getOrCreate(AdjustType.TEMPERATURE, GPUImageWhiteBalanceFilter.class);
        // For example, a value of 50 gives 2000 + 6000 * 50 / 100 = 5000 as the white-balance
        // temperature.
        obj.setTemperature(scale(2000.0F, 8000.0F, val));
        this.adjust.temperature = val;
    }

    @Override
    public final Object clone() {
        try {
            FilterStack filterStack = (FilterStack) super.clone();
            return filterStack;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError();
        }
    }

    /**
     * Field initializers run first, so each setter finds an empty map and a fresh adjust to write
     * into; the argument is only read. The call order here fixes the order of filters in
     * filterGroup.
     */
    public FilterStack(AdjustValues adjust) {
        this.setBrightness(adjust.brightness);
        this.setExposure(adjust.exposure);
        this.setBlur(adjust.blur);
        this.setShadow(adjust.shadow);
        this.setSharpen(adjust.sharpen);
        this.setContrast(adjust.contrast);
        this.setSaturation(adjust.saturation);
        this.setTemperature(adjust.temperature);
    }

    /**
     * Starts with no filters, so buildGroup returns null until a setter runs.
     */
    public FilterStack() {}

}
