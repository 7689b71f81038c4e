/*
 * Represents one level of a folder tree: "data" maps to MultilevelFolder. It carries the
 * sub-folders, the attachments, a count for each, and a single study material object. The counts
 * come from their own JSON keys rather than from the list sizes. Setters let code fill or replace
 * any part after parsing.
 */
package co.valmera.app.data.model.freeresources;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.notices.history.Attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultilevelFolderResponse extends BaseResponseModel {

    /**
     * This field is public as well as having a getter, so callers can read or replace it directly.
     */
    @SerializedName("data")
    @Expose
    public MultilevelFolder multilevelFolder;

    public MultilevelFolder getMultilevelFolder() {
        return multilevelFolder;
    }

    public class MultilevelFolder {

        @SerializedName("folders")
        @Expose
        ArrayList<FolderModel> folders;

        @SerializedName("attachments")
        @Expose
        ArrayList<Attachment> attachments;

        /**
         * Nothing in this class ties this value to folders.size(); it holds whatever the JSON key
         * supplies.
         */
        @SerializedName("foldersCount")
        @Expose
        int foldersCount = 0;

        public void setFoldersCount(int foldersCount) {
            this.foldersCount = foldersCount;
        }

        public void setFolders(ArrayList<FolderModel> folders) {
            this.folders = folders;
        }

        public void setAttachments(ArrayList<Attachment> attachments) {
            this.attachments = attachments;
        }

        /**
         * This is a single StudyMaterialModel mapped from the "studyMaterialUrl" key, not a list.
         */
        @SerializedName("studyMaterialUrl")
        @Expose
        StudyMaterialModel studyMaterialUrl;

        /**
         * Like foldersCount, this is read from its own key and never derived from attachments.
         */
        @SerializedName("attachmentsCount")
        @Expose
        int attachmentsCount = 0;

        public StudyMaterialModel getStudyMaterialUrl() {
            return studyMaterialUrl;
        }

        public void setStudyMaterialUrl(StudyMaterialModel studyMaterialUrl) {
            this.studyMaterialUrl = studyMaterialUrl;
        }

        public int getFoldersCount() {
            return foldersCount;
        }

        public int getAttachmentsCount() {
            return attachmentsCount;
        }

        public void setAttachmentsCount(int attachmentsCount) {
            this.attachmentsCount = attachmentsCount;
        }

        public ArrayList<FolderModel> getFolders() {
            return folders;
        }

        public ArrayList<Attachment> getAttachments() {
            return attachments;
        }
    }
}
