/*
 * Parses the answer to editing an announcement. The updated announcement arrives under data as a
 * NoticeHistoryItem, so it can replace the matching row in the history list directly.
 */
package co.valmera.app.data.model.notices.edit;

import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.model.notices.history.NoticeHistoryItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The announcement as edited.
 */
public class NoticeHistoryEditModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private NoticeHistoryItem data;

    public NoticeHistoryItem getData() {
        return data;
    }
}
