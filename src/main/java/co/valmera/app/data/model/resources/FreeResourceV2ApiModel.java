/*
 * Reads folder and video listings, each with its own count, from the data key of a response
 * extending BaseResponseModel through the inner FolderResourceDataModel. There are getters but no
 * setters, so the values come only from deserialization.
 */
package co.valmera.app.data.model.resources;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.freeresources.FolderModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeResourceV2ApiModel extends BaseResponseModel {
    /**
     * The fields are package-private, so classes in this package can also read them directly.
     */
    @Expose
    @SerializedName("data")
    FolderResourceDataModel data;


    public FolderResourceDataModel getData() {
        return data;
    }

    public class FolderResourceDataModel {
        @Expose
        @SerializedName("folders")
        ArrayList<FolderModel> folders;

        /**
         * The counts are separate JSON values; nothing here checks them against the sizes of
         * folders or videos, and either list is null when its key is missing.
         */
        @Expose
        @SerializedName("foldersCount")
        int foldersCount;

        @Expose
        @SerializedName("videos")
        ArrayList<ResourceItem> videos;

        @Expose
        @SerializedName("videoCount")
        int videoCount;

        public int getFoldersCount() {
            return foldersCount;
        }


        public int getVideoCount() {
            return videoCount;
        }


        public ArrayList<FolderModel> getFolders() {
            return folders;
        }

        public ArrayList<ResourceItem> getVideos() {
            return videos;
        }
    }

}
