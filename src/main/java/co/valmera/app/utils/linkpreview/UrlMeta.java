/*
 * A mutable holder that MetaFetcher.read fills through its setters; fields stay null until set.
 * The image list is created empty with the object, and getImageUrls returns that same list, so
 * callers add images to it in place rather than setting a new one.
 */
package co.valmera.app.utils.linkpreview;

import java.util.ArrayList;
import java.util.List;

/**
 * What a web page says about itself for a link preview: its title, description, address and
 * images (Open Graph tags, else the page's title and description).
 */
public class UrlMeta {
    private String title;
    private String description;
    private String url;
    private final List<String> imageUrls = new ArrayList<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<String> getImageUrls() { return imageUrls; }
}
