package app.filter;

import ae.b_2;
import ae.c_2;
import ae.e_2;
import ae.f0_2;
import ae.l_2;
import ae.m_2;
import ae.s_2;
import ae.w_2;
import ae.y_2;

import models.AdjustValues;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * One filter per adjustment type, kept in a map and in a shared group. Raw 0..100 values are
 * mirrored in adjust.
 */
public final class FilterStack implements Cloneable {

    /**
     * Raw HashMap with unspecified iteration order, so buildGroup's filter order is not fixed.
     */
    public HashMap filters = new HashMap();
    public m_2 filterGroup = new m_2();
    public AdjustValues adjust = new AdjustValues();

    /**
     * Maps progress 0..100 linearly onto min..max. For example, scale(0.4, 1.6, 75) = 1.3. Values
     * outside 0..100 go beyond the range.
     */
    public static float scale(float min, float max, int progress) {
        return min + (max - min) * progress / 100.0F;
    }

    /**
     * Creates the filter on first use and adds it to filterGroup once; later calls return the same
     * instance. If instantiation fails, nothing is stored and null is returned.
     */
    public final <T extends l_2> T getOrCreate(AdjustType type, Class<T> clazz) {
        if (!this.filters.containsKey(type)) {
            try {
                l_2 control = clazz.newInstance();
                this.filters.put(type, control);
                this.filterGroup.k(control);
            } catch (InstantiationException exception) {
                exception.printStackTrace();
            } catch (IllegalAccessException exception) {
                exception.printStackTrace();
            }
        }

        return (T) this.filters.get(type);
    }

    /**
     * Returns null when no filter exists yet. Otherwise it builds a fresh group sharing the same
     * filter instances.
     */
    public final m_2 buildGroup() {
        if (this.filters.keySet().size() == 0) {
            return null;
        } else {
            m_2 result = new m_2();
            Iterator it = this.filters.keySet().iterator();

            while (it.hasNext()) {
                AdjustType type = (AdjustType) it.next();
                result.k((l_2) this.filters.get(type));
            }

            return result;
        }
    }

    /**
     * Each setter stores the raw progress in adjust so the settings can be rebuilt later.
     */
    public final void setBrightness(int val) {
        b_2 obj = (b_2) this.getOrCreate(AdjustType.BRIGHTNESS, b_2.class);
        obj.o = scale(-0.4F, 0.4F, val);
        obj.j(obj.o, obj.n);
        this.adjust.brightness = val;
    }

    public final void setContrast(int val) {
        c_2 obj = (c_2) this.getOrCreate(AdjustType.CONTRAST, c_2.class);
        obj.o = scale(0.4F, 1.6F, val);
        obj.j(obj.o, obj.n);
        this.adjust.contrast = val;
    }

    public final void setExposure(int val) {
        e_2 obj = (e_2) this.getOrCreate(AdjustType.EXPOSURE, e_2.class);
        obj.o = scale(-3.0F, 3.0F, val);
        obj.j(obj.o, obj.n);
        this.adjust.exposure = val;
    }

    public final void setBlur(int val) {
        s_2 obj = (s_2) this.getOrCreate(AdjustType.BLUR, s_2.class);
        obj.q = scale(0.0F, 1.0F, val);
        obj.j(obj.q, obj.p);
        this.adjust.blur = val;
    }

    public final void setSaturation(int val) {
        w_2 obj = (w_2) this.getOrCreate(AdjustType.SATURATION, w_2.class);
        obj.o = scale(0.0F, 2.0F, val);
        obj.j(obj.o, obj.n);
        this.adjust.saturation = val;
    }

    public final void setShadow(int val) {
        // Same filter class as blur, but a separate instance under SHADOW, with its second value
        // fixed at 1.
        s_2 obj = (s_2) this.getOrCreate(AdjustType.SHADOW, s_2.class);
        obj.o = scale(0.0F, 1.0F, val);
        obj.j(obj.o, obj.n);
        obj.q = 1.0F;
        obj.j(obj.q, obj.p);
        this.adjust.shadow = val;
    }

    public final void setSharpen(int val) {
        y_2 obj = (y_2) this.getOrCreate(AdjustType.SHARPEN, y_2.class);
        obj.o = scale(-1.0F, 1.0F, val);
        obj.j(obj.o, obj.n);
        this.adjust.sharpen = val;
    }

    public final void setTemperature(int val) {
        f0_2 obj = (f0_2) this.getOrCreate(AdjustType.TEMPERATURE, f0_2.class);
        // Progress 50 gives 5000, the midpoint of 2000..8000.
        obj.k(scale(2000.0F, 8000.0F, val));
        this.adjust.temperature = val;
    }

    /**
     * Shallow copy: the clone shares the filters map, filterGroup and adjust with the original.
     */
    @Override
    public final Object clone() {
        try {
            Set keys;
            FilterStack filterStack = (FilterStack) super.clone();
            keys = filterStack.filters.keySet();
            for (Object key : keys) {
                l_2 obj_ = (l_2) filterStack.filters.get(key);
                if (obj_ instanceof b_2) {
                    continue;
                }
                boolean isExposure = obj_ instanceof e_2;
            }
            return filterStack;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // Unreachable, because this class implements Cloneable.
            throw new AssertionError();
        }
    }

    /**
     * Creates all eight filters in this order. The values are copied into a fresh adjust, not into
     * the passed object.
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
     * Starts empty, so buildGroup returns null until a setter runs.
     */
    public FilterStack() {}

}
