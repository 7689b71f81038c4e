/*
 * Wraps the test-statistics response: it extends BaseResponseModel, and Gson places the "data"
 * object into a StudentTestStats, which the getter returns as is, or null when "data" is absent.
 */
package co.valmera.app.data.model.tests.student;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentTestStatsModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private StudentTestStats studentTestStats;

    /**
     * @return The data
     */
    public StudentTestStats getStudentTestStats() {
        return studentTestStats;
    }

    /**
     * @param data The data
     */
    public void setStudentTestStats(StudentTestStats data) {
        this.studentTestStats = data;
    }

}
