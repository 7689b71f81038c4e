/*
 * Maps the parts of a YouTube Data API video item that the app uses: the snippet (title, live
 * state, thumbnails) and contentDetails (duration). Nested static classes follow the JSON nesting,
 * so Gson fills the whole tree in one pass. Keys that are not mapped are ignored.
 */
package co.valmera.app.data.model.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A YouTube video: its snippet (title, thumbnails, whether it is live) and content details.
 */
public class YoutubeItem {

    /**
     * Matches the strings YouTube sends in liveBroadcastContent. Callers compare getValue() with
     * Snippet.getLiveBroadcastContent(), which stays a plain string, so an unknown value does not
     * break parsing.
     */
    public enum LIVE_VIDEO_OPTIONS {
        LIVE("live"), UPCOMING("upcoming"), NONE("none");

        private final String value;

        LIVE_VIDEO_OPTIONS(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    public static class Snippet {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("liveBroadcastContent")
        @Expose
        private String liveBroadcastContent;

        @SerializedName("thumbnails")
        @Expose
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLiveBroadcastContent() {
            return liveBroadcastContent;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {

        /**
         * Only the medium size is mapped, so other thumbnail sizes in the JSON are dropped, and
         * mediumVal is null when medium is missing.
         */
        @SerializedName("medium")
        @Expose
        private Thumbnail mediumVal;

        public Thumbnail getMediumVal() {
            return mediumVal;
        }
    }

    public static class Thumbnail {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ContentDetails {

        /**
         * YouTube sends an ISO 8601 duration such as PT4M13S. The setter lets callers replace it,
         * for example with a display form, after parsing.
         */
        @SerializedName("duration")
        @Expose
        private String duration;

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
