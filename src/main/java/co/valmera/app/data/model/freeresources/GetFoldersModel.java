/*
 * Wraps a folder listing response: "data" maps to FoldersData, which pairs a list of FolderModel
 * entries with a count. The getters and setters pass the fields through unchanged.
 */
package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFoldersModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private FoldersData foldersData;

    public FoldersData getFoldersData() {
        return foldersData;
    }

    public void setFoldersData(FoldersData foldersData) {
        this.foldersData = foldersData;
    }

    public class FoldersData {

        /**
         * The Java field name differs from its JSON key, and Gson fills it from "foldersCount"
         * through the annotation. Changing the annotation changes the mapping; renaming the field
         * does not.
         */
        @SerializedName("foldersCount")
        @Expose
        private int totalCount;

        @SerializedName("folders")
        @Expose
        private ArrayList<FolderModel> foldersList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the parsed list itself, so changes a caller makes to it are visible through this
         * object.
         */
        public ArrayList<FolderModel> getFoldersList() {
            return foldersList;
        }

        public void setFoldersList(ArrayList<FolderModel> foldersList) {
            this.foldersList = foldersList;
        }
    }


}
