/*
 * Response wrapper that maps the "data" object to a StudentDashboard. getStudentDashboard returns
 * null when the response has no "data" key.
 */
package co.valmera.app.data.model.student.dashboard;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDashboardModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private StudentDashboard studentDashboard;

    public StudentDashboard getStudentDashboard() {
        return studentDashboard;
    }

    public void setStudentDashboard(StudentDashboard studentDashboard) {
        this.studentDashboard = studentDashboard;
    }
}
