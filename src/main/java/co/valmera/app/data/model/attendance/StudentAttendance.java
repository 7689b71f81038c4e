/*
 * Carries one student's record of one class: Gson parses it from JSON, and Android components pass
 * it as a Parcelable. The Parcel constructor and writeToParcel must read and write the same fields
 * in the same order, or values land in the wrong fields. Only rating and feedback have setters, so
 * they are the only values that change after parsing.
 */
package co.valmera.app.data.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's attendance in one class, with the feedback they gave.
 */
public class StudentAttendance implements Parcelable {

    @SerializedName("attendanceId")
    @Expose
    private int attendanceId;

    public int getAttendanceId() {
        return attendanceId;
    }

    @SerializedName("classId")
    @Expose
    private int classId;

    public int getClassId() {
        return classId;
    }

    @SerializedName("attendanceDate")
    @Expose
    private String attendanceDate;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    @SerializedName("startTime")
    @Expose
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    @SerializedName("endTime")
    @Expose
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    @SerializedName("subjectName")
    @Expose
    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    @SerializedName("topicName")
    @Expose
    private String topicName;

    public String getTopicName() {
        return topicName;
    }

    @SerializedName("facultyName")
    @Expose
    private String facultyName;

    public String getFacultyName() {
        return facultyName;
    }

    /**
     * Kept as the int the JSON sends. This class gives its values no meaning.
     */
    @SerializedName("isPresent")
    @Expose
    private int isPresent;

    public int getIsPresent() {
        return isPresent;
    }

    @SerializedName("remark")
    @Expose
    private String remark;

    public String getRemark() {
        return remark;
    }

    /**
     * It is 0 when the JSON has no rating, since Gson leaves the int default. setRating replaces
     * it locally, and the new value travels in the parcel.
     */
    @SerializedName("rating")
    @Expose
    private int rating;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    @SerializedName("feedback")
    @Expose
    private String feedback;

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    /**
     * Gson uses this constructor and then fills the fields from JSON.
     */
    public StudentAttendance() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, six strings, isPresent, remark,
     * rating, feedback. A string written as null comes back null.
     */
    protected StudentAttendance(Parcel in) {
        attendanceId = in.readInt();
        classId = in.readInt();
        attendanceDate = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        subjectName = in.readString();
        topicName = in.readString();
        facultyName = in.readString();
        isPresent = in.readInt();
        remark = in.readString();
        rating = in.readInt();
        feedback = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attendanceId);
        dest.writeInt(classId);
        dest.writeString(attendanceDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(subjectName);
        dest.writeString(topicName);
        dest.writeString(facultyName);
        dest.writeInt(isPresent);
        dest.writeString(remark);
        dest.writeInt(rating);
        dest.writeString(feedback);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    /**
     * The Android framework uses CREATOR to rebuild single objects and arrays from a parcel. It
     * must be public, static and named CREATOR.
     */
    public static final Creator<StudentAttendance> CREATOR = new Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };
}
