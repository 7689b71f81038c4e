/*
 * Wraps a homework detail response for Gson: the top-level data object holds a homework object,
 * which becomes a HomeworkDetail. Reaching the detail takes getHomeworkDetailData, then
 * getHomeworkDetail, and either step returns null when its key is absent from the JSON.
 */
package co.valmera.app.data.model.homework;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworkDetailModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private HomeworkDetailData homeworkDetailData;

    public HomeworkDetailData getHomeworkDetailData() {
        return homeworkDetailData;
    }

    public void setHomeworkDetailData(HomeworkDetailData homeworkDetailData) {
        this.homeworkDetailData = homeworkDetailData;
    }

    public class HomeworkDetailData {

        @Expose
        @SerializedName("homework")
        private HomeworkDetail homeworkDetail;

        public HomeworkDetail getHomeworkDetail() {
            return homeworkDetail;
        }

        public void setHomeworkDetail(HomeworkDetail homeworkDetail) {
            this.homeworkDetail = homeworkDetail;
        }
    }
}
