/*
 * Reads a page with Jsoup on RxJava's io scheduler and hands the resulting UrlMeta to a
 * MetaCallback on the Android main thread. fetch only builds the Rx chain. read makes the blocking
 * request and fills the UrlMeta, asking the two static helpers for meta tags by their property or
 * name attribute. Any exception from read, a timeout included, ends in onMetaError.
 */
package co.valmera.app.utils.linkpreview;

import android.text.TextUtils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads a link's page off the main thread and makes its preview (UrlMeta) from the page's Open
 * Graph tags, falling back on its title and description.
 */
public class MetaFetcher {

    /**
     * Past 10000 ms Jsoup gives up and throws, and that reaches onMetaError.
     */
    private static final int TIMEOUT_MS = 10000;

    public void fetch(MetaCallback callback, String url) {
        Single.fromCallable(() -> read(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(meta -> callback.onMetaLoaded(meta, true), throwable -> callback.onMetaError());
    }

    private UrlMeta read(String url) throws java.io.IOException {
        Document document = Jsoup.connect(url).timeout(TIMEOUT_MS).get();
        UrlMeta meta = new UrlMeta();
        meta.setUrl(url);
        String title = property(document, "og:title");
        // isEmpty is true both for a missing tag (null) and for an empty content attribute, so
        // either case falls back to the page's title element.
        meta.setTitle(TextUtils.isEmpty(title) ? document.title() : title);
        String description = property(document, "og:description");
        meta.setDescription(TextUtils.isEmpty(description) ? name(document, "description") : description);
        String image = property(document, "og:image");
        // Only og:image is read, so imageUrls ends with zero or one entry.
        if (!TextUtils.isEmpty(image)) meta.getImageUrls().add(image);
        return meta;
    }

    private static String property(Document document, String property) {
        Element element = document.selectFirst("meta[property=" + property + "]");
        return element == null ? null : element.attr("content");
    }

    private static String name(Document document, String name) {
        Element element = document.selectFirst("meta[name=" + name + "]");
        return element == null ? null : element.attr("content");
    }
}
