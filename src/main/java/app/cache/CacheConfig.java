/*
 * Holds the settings of one cache entry and, for path, file name, size, limit and expiry queries,
 * picks between two CacheInfo records. isPrimaryReady makes that choice: when it returns true
 * those getters read the secondary record, otherwise the primary one, and with no primary they
 * fall back to 0, null or true. The other fields are plain values set and read through setters and
 * getters, plus an extras map and a transient JSON object read by getPitayaCacheSize. The choice
 * is worked out again on every call, so a change to CacheSettings.mode between calls can switch
 * which record later getters read.
 */
package app.cache;

import android.os.Build;
import android.text.TextUtils;

import app.settings.CacheSettings;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class CacheConfig implements Serializable {

    private String key;

    private String fileName;
    private int maxCount;
    /**
     * minAge, maxAge and timeout start at 10000 and keep that value until their setters run.
     */
    private int minAge = 10000;
    private int maxAge = 10000;
    private int expireTime = 0;
    private int sizeLimit = 0;
    private int priority = 0;
    private int type = 0;
    private transient JSONObject config = new JSONObject();
    /**
     * getExtra and putExtra synchronize on this object around each map access.
     */
    public final HashMap<String, Object> extras =
            new HashMap<String, Object>();
    private int timeout = 10000;
    public int sizeValue;
    private long lastModified;
    private boolean enabled;

    /**
     * Uses the same order as the other delegating getters: secondary when isPrimaryReady is true,
     * then primary, else 0; the sizeValue field is not read here.
     */
    public int getSizeValue() {
        if(isPrimaryReady())
            return secondary.getSizeValue();
        if(primary != null)
            return primary.getSizeValue();
        return  0;
    }

    /**
     * Fixed at -1 for every instance.
     */
    public float getRatio(){
        return -1.0f;
    }

    public String getFileName() {
        if(isPrimaryReady())
            return secondary.getFileName();
        if(primary != null)
            return primary.getFileName();
        return  null;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public int getMinAge() {
        return minAge;
    }

    private CacheInfo primary;
    private CacheInfo secondary;
    private int priorityLevel = 0;

    public String title;

    public int size;

    private boolean persistent;

    private String token;
    private int maxSize = 200 * 1024;
    private int hue;

    /**
     * Whether the secondary info is used instead of the primary one.
     */
    public boolean isPrimaryReady() {
        // All three must hold: type 1, a secondary with a non-empty path, and a mode-dependent
        // test in which mode 2 checks for an API level of at least 26 and any other mode requires
        // priority 1. Example: type 1, mode 0, priority 1 and secondary path "/c" give true; the
        // same values with priority 0 give false.
        if (type == 1) {
            if (secondary != null && !TextUtils.isEmpty(secondary.path)
                    && (CacheSettings.mode == 2 ? Build.VERSION.SDK_INT >= 26 : priority == 1)) {
                return true;
            }
        }
        return false;
    }

    public int getHue() {
        return hue;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setToken(String string) {
        token = string;
    }

    public void setEnabled(boolean bool) {
        this.enabled = bool;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A limit of 0 on the chosen record counts as unlimited, and with no primary and the secondary
     * not chosen the result is true.
     */
    public boolean isUnlimited() {
        if(isPrimaryReady())
            return secondary.limit == 0;
        if(primary != null)
            return primary.limit == 0;
        return true;
    }

    /**
     * Returns the chosen record's expireTime, not this class's own expireTime field, which stays
     * 0.
     */
    public long getExpireTime() {
        if(isPrimaryReady())
            return secondary.expireTime;
        if(primary != null)
            return primary.expireTime;
        return  0;
    }

    /**
     * type and priority have no setters, so the values given here fix those parts of
     * isPrimaryReady for the object's lifetime.
     */
    public CacheConfig(String key, CacheInfo primary,CacheInfo secondary,int priority,int type) {
        this.key = key;
        this.primary = primary;
        this.secondary = secondary;
        this.priority = priority;
        this.type = type;
    }

    /**
     * Only the secondary path is checked for emptiness, so when primary is chosen the result may
     * be null or empty.
     */
    public String getPath(){
        if(isPrimaryReady())
            return secondary.path;
        if(primary != null)
            return primary.path;
        return  null;
    }


    public int getPitayaCacheSize() {
        // Returns 0 when the key is absent, and after deserialization (config is transient).
        return config == null ? 0 : config.optInt("pitaya_cache_size", 0);
    }

    public void setKey(String key) {
        this.key = key;
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public synchronized Object getExtra(String key) {

        return extras.get(key);
    }

    public synchronized void putExtra(String key, Object value) {

        extras.put(key, value);

    }


    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPriorityLevel(int level) {
        priorityLevel = level;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getKey() {
        return key;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getPriorityLevel() {
        return priorityLevel;
    }

    public int getPriority() {
        return priority;
    }

    public CacheInfo getPrimaryInfo() {
        return primary;
    }

    public CacheInfo getSecondaryInfo() {
        return secondary;
    }

    public void setSize(int size){
        this.size = size;
    }

}
