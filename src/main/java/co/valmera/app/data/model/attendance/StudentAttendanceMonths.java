/*
 * Holds the months with attendance and the attended and total class counts; Gson fills the private
 * fields by reflection from the JSON keys.
 */
package co.valmera.app.data.model.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentAttendanceMonths {
    @SerializedName("attendanceMonths")
    @Expose
    private ArrayList<String> attendanceMonths;
    @SerializedName("classesAttended")
    @Expose
    private int classesAttended;
    @SerializedName("totalAttendance")
    @Expose
    private int totalAttendance;
}
