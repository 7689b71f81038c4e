/*
 * Wraps one object that is set once at construction. getData returns that same reference typed as
 * Object, so callers cast it.
 */
package co.valmera.app.utils.cache;

/**
 * An entry of {@link co.valmera.app.utils.DataCache}: the data kept under a path.
 */
public class CacheItem {

    private final Object data;

    public CacheItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
