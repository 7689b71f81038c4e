/*
 * Parses one page of a batch's video resources. The nested ResourceData under data holds this
 * page's items and the overall totalCount, which callers can compare with the number loaded so far
 * to decide whether to ask for another page.
 */
package co.valmera.app.data.model.resources;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A page of a batch's video resources and their total.
 */
public class ResourceItemModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ResourceData resourceData;

    public ResourceData getResourceData() {
        return resourceData;
    }

    /** The page. */
    public static class ResourceData {

        @SerializedName("resources")
        @Expose
        private ArrayList<ResourceItem> resourceItems;

        public ArrayList<ResourceItem> getResourceItems() {
            return resourceItems;
        }

        /**
         * The total across all pages, not the size of resourceItems; a missing key reads as 0.
         */
        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        public int getTotalCount() {
            return totalCount;
        }
    }
}
