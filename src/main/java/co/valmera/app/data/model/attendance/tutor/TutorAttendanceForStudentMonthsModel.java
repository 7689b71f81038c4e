/*
 * Gson response model that binds the "data" array of a BaseResponseModel response to a list of
 * strings; each entry is kept as sent, and the list stays null when the response has no "data"
 * key.
 */
package co.valmera.app.data.model.attendance.tutor;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TutorAttendanceForStudentMonthsModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<String> studentAttendanceMonths;

    public ArrayList<String> getStudentAttendanceMonths() {
        return studentAttendanceMonths;
    }

    public void setStudentAttendanceMonths(ArrayList<String> studentAttendanceMonths) {
        this.studentAttendanceMonths = studentAttendanceMonths;
    }
}
