/*
 * Maps a response whose data object holds an items array of YoutubeItem. Gson fills the fields, so
 * items is null when data is absent, and the list is null when items is absent.
 */
package co.valmera.app.data.model.resources;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * What YouTube knows of a video link (v2/youtubeCheck).
 */
public class YoutubeItemModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private YoutubeItems items;

    public YoutubeItems getItems() {
        return items;
    }

    /** The videos found. */
    public static class YoutubeItems {

        @SerializedName("items")
        @Expose
        private ArrayList<YoutubeItem> youtubeItems;

        public ArrayList<YoutubeItem> getYoutubeItems() {
            return youtubeItems;
        }
    }
}
