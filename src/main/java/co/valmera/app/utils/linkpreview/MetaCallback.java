/*
 * One fetch ends in one of two calls: a built UrlMeta with a web-page flag, or onMetaError with no
 * detail of the failure.
 */
package co.valmera.app.utils.linkpreview;

/** Hears the result of a MetaFetcher, on the main thread. */
public interface MetaCallback {
    /** isWebLink is false when the address answered with something other than an HTML page. */
    void onMetaLoaded(UrlMeta urlMeta, boolean isWebLink);

    void onMetaError();
}
