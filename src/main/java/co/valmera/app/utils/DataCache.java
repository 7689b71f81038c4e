/*
 * Holds CacheItem values by path in a single process-wide LruCache. The cache is created on first
 * use.
 */
package co.valmera.app.utils;

import android.util.LruCache;

import co.valmera.app.utils.cache.CacheItem;

public class DataCache {

    private static DataCache instance;
    private static LruCache<String, CacheItem> lruCache;

    private DataCache() {
    }

    public static DataCache getInstance() {
        if (instance == null) {
            instance = new DataCache();
        }
        return instance;
    }

    private LruCache<String, CacheItem> getCache() {
        if (lruCache == null) {
            // Capacity is the heap limit in KiB, for example 268435456 bytes gives 262144. The
            // default sizeOf counts each entry as 1, so this caps the entry count.
            final int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024;
            lruCache = new LruCache<>(maxMemory);
        }
        return lruCache;
    }

    public CacheItem put(String path, CacheItem data) {
        return getCache().put(path, data);
    }

    public CacheItem get(String path) {
        return getCache().get(path);
    }
}
