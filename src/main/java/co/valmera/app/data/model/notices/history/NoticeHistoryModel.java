/*
 * Parses one page of a batch's announcements as a list of NoticeHistoryItem, so each row is ready
 * to be interleaved with date headers and parcelled; data is null if the key is absent.
 */
package co.valmera.app.data.model.notices.history;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A page of a batch's announcements.
 */
public class NoticeHistoryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<NoticeHistoryItem> data;

    public ArrayList<NoticeHistoryItem> getData() {
        return data;
    }
}
