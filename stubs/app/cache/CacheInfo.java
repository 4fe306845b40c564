// Stands in for the ByteDance video cache's per-source info (path, size limit, expiry).
package app.cache;

public class CacheInfo {
    public String path;
    public int limit;
    public long expireTime;
    public int sizeValue;
    public String fileName;

    public int getSizeValue() {
        return sizeValue;
    }

    public String getFileName() {
        return fileName;
    }
}
