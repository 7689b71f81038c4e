/*
 * Response model that reads the data object into a StudentAttendanceMonths and exposes it
 * unchanged through its getter and setter.
 */
package co.valmera.app.data.model.attendance;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAttendanceMonthsModel extends BaseResponseModel {
    /**
     * Null when the response has no data key, so callers must check it before reading the month
     * list or the counts.
     */
    @SerializedName("data")
    @Expose
    private  StudentAttendanceMonths studentAttendanceMonths;

    public StudentAttendanceMonths getStudentAttendanceMonths() {
        return studentAttendanceMonths;
    }

    public void setStudentAttendanceMonths(StudentAttendanceMonths studentAttendanceMonths) {
        this.studentAttendanceMonths = studentAttendanceMonths;
    }
}
