/*
 * Keeps one process-wide map from a link's address to its UrlMeta, reached only through
 * getInstance. get returns null for an address never put, and a second put for the same address
 * replaces the first.
 */
package co.valmera.app.utils;

import co.valmera.app.utils.linkpreview.UrlMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * The link previews read in this run of the app, by address, so that a page is read once.
 */
public final class UrlMetaCache {

    private static final UrlMetaCache INSTANCE = new UrlMetaCache();

    private final Map<String, UrlMeta> metas = new HashMap<>();

    private UrlMetaCache() {
    }

    public static UrlMetaCache getInstance() {
        return INSTANCE;
    }

    public UrlMeta get(String url) {
        return metas.get(url);
    }

    public void put(String url, UrlMeta meta) {
        metas.put(url, meta);
    }
}
