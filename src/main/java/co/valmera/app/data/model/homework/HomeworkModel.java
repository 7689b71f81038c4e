/*
 * Wraps a homework list response for Gson: the top-level data object holds the homeworks array,
 * parsed as HomeworkItem entries, and a total student count. Callers go through getHomeWorksModel
 * first, which returns null if data is absent.
 */
package co.valmera.app.data.model.homework;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeworkModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private HomeWorksModel homeWorksModel;

    public HomeWorksModel getHomeWorksModel() {
        return homeWorksModel;
    }

    public void setHomeWorksModel(HomeWorksModel homeWorksModel) {
        this.homeWorksModel = homeWorksModel;
    }

    public class HomeWorksModel {

        @Expose
        @SerializedName("homeworks")
        private ArrayList<HomeworkItem> homeworks;

        /**
         * Starts at -1, a value no real count takes, when built through its constructor; a JSON
         * value replaces it.
         */
        @Expose
        @SerializedName("totalStudentCount")
        private int totalStudentCount = -1;

        public ArrayList<HomeworkItem> getHomeworks() {
            return homeworks;
        }

        public void setHomeworks(ArrayList<HomeworkItem> homeworks) {
            this.homeworks = homeworks;
        }

        public int getTotalStudentCount() {
            return totalStudentCount;
        }

        public void setTotalStudentCount(int totalStudentCount) {
            this.totalStudentCount = totalStudentCount;
        }
    }
}
