/*
 * Holds one class's attendance summary as Gson reads it from JSON. It has only getters, so its
 * values come only from parsing. The list of per-student marks comes from the "attendance" key.
 */
package co.valmera.app.data.model.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A class's attendance: topic, counts, average rating and each student's mark.
 */
public class AttendanceItemModel {

    @SerializedName("batchName")
    @Expose
    private String batchName;

    public String getBatchName() {
        return batchName;
    }

    @SerializedName("topicName")
    @Expose
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    @SerializedName("totalStudents")
    @Expose
    private int totalStudents;

    public int getTotalStudents() {
        return totalStudents;
    }

    @SerializedName("presentCount")
    @Expose
    private int presentCount;

    public int getPresentCount() {
        return presentCount;
    }

    /**
     * This is a boxed Double, so it stays null when the JSON has no rating. The int counts default
     * to 0 instead.
     */
    @SerializedName("averageRating")
    @Expose
    private Double averageRating;

    public Double getAverageRating() {
        return averageRating;
    }

    @SerializedName("attendance")
    @Expose
    private ArrayList<AttendanceItem> attendanceItems;

    public ArrayList<AttendanceItem> getAttendanceItems() {
        return attendanceItems;
    }
}
