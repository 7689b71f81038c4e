/*
 * Reads a resource listing from the data key of a response extending BaseResponseModel, as a count
 * plus a list of ResourceItem objects held in the inner FreeResource class.
 */
package co.valmera.app.data.model.resources;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeResourceItemModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private FreeResource freeResource;

    public FreeResource getFreeResource() {
        return freeResource;
    }

    public void setFreeResource(FreeResource freeResource) {
        this.freeResource = freeResource;
    }


    public class FreeResource {
        /**
         * Read from the JSON separately from the list; nothing here ties it to
         * resourceItems.size(), so the two can differ.
         */
        @Expose
        @SerializedName("totalCount")
        private int totalCount;

        /**
         * Null when the JSON has no list key, so callers need to check it before iterating.
         */
        @Expose
        @SerializedName("list")
        private ArrayList<ResourceItem> resourceItems;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public ArrayList<ResourceItem> getResourceItems() {
            return resourceItems;
        }

        public void setResourceItems(ArrayList<ResourceItem> resourceItems) {
            this.resourceItems = resourceItems;
        }
    }
}
