/*
 * Holds one scheduled class slot of a batch, with its day, start and end strings, subject, faculty
 * and attendance figures. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move all sixteen fields in one fixed order,
 * which is not the declaration order, and CREATOR is the hook Android calls to rebuild an instance
 * from that stream. The three-argument constructor builds a local slot that has no ids from a
 * server.
 */
package co.valmera.app.data.model.batch.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timing implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("classId")
    private int classId;
    @Expose
    @SerializedName("day")
    private int day;
    /**
     * The alternate names let Gson accept either "start" or "startTime", and either "end" or
     * "endTime", for the same field, so payloads that use either spelling map here.
     */
    @Expose
    @SerializedName(value = "start", alternate = {"startTime"})
    private String start;
    @Expose
    @SerializedName(value = "end", alternate = {"endTime"})
    private String end;
    @Expose
    @SerializedName("batchId")
    private int batchId;
    @Expose
    @SerializedName("isActive")
    private int isActive;
    @Expose
    @SerializedName("subjectId")
    private int subjectId;
    @Expose
    @SerializedName("subjectName")
    private String subjectName;
    @Expose
    @SerializedName("facultyId")
    private int facultyId;
    @Expose
    @SerializedName("facultyName")
    private String facultyName;
    @Expose
    @SerializedName("facultyImageUrl")
    private String facultyImageUrl;
    @Expose
    @SerializedName("totalStudents")
    private int totalStudents;
    @Expose
    @SerializedName("presentStudents")
    private int presentStudents;
    /**
     * getIsMarked/setIsMarked and getMarked/setMarked both read and write this one field.
     */
    @Expose
    @SerializedName("isMarked")
    private int isMarked;
    @Expose
    @SerializedName("canTakeAttendance")
    private int canTakeAttendance;

    /**
     * Only day, start and end come from the caller. id and classId are set to -1, every other int
     * stays 0, and subjectName, facultyName and facultyImageUrl stay null. For example, new
     * Timing(1, "10:00", "11:00") gives id -1, classId -1, batchId 0 and facultyName null.
     */
    public Timing(int day, String start, String end) {
        this.id = -1;
        this.classId = -1;
        this.day = day;
        this.start = start;
        this.end = end;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them: id, batchId, isActive,
     * subjectId, classId, subjectName, facultyId, facultyName, facultyImageUrl, day,
     * totalStudents, presentStudents, isMarked, start, end, canTakeAttendance. If a field is
     * added, removed or moved, both methods must change the same way, or later reads pick up the
     * wrong values, such as a string read where an int was written.
     */
    protected Timing(Parcel in) {
        id = in.readInt();
        batchId = in.readInt();
        isActive = in.readInt();
        subjectId = in.readInt();
        classId = in.readInt();
        subjectName = in.readString();
        facultyId = in.readInt();
        facultyName = in.readString();
        facultyImageUrl = in.readString();
        day = in.readInt();
        totalStudents = in.readInt();
        presentStudents = in.readInt();
        isMarked = in.readInt();
        start = in.readString();
        end = in.readString();
        canTakeAttendance = in.readInt();
    }

    /**
     * Android calls createFromParcel to rebuild a Timing from the stream and newArray when
     * unparcelling arrays; newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<Timing> CREATOR = new Creator<Timing>() {
        @Override
        public Timing createFromParcel(Parcel source) {
            return new Timing(source);
        }

        @Override
        public Timing[] newArray(int size) {
            return new Timing[size];
        }
    };

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getFacultyId() {
        return facultyId;
    }

    public void setFacultyId(int facultyId) {
        this.facultyId = facultyId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getFacultyImageUrl() {
        return facultyImageUrl;
    }

    public void setFacultyImageUrl(String facultyImageUrl) {
        this.facultyImageUrl = facultyImageUrl;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCanTakeAttendance() {
        return canTakeAttendance;
    }

    public void setCanTakeAttendance(int canTakeAttendance) {
        this.canTakeAttendance = canTakeAttendance;
    }

    public int getIsMarked() {
        return isMarked;
    }

    public void setIsMarked(int isMarked) {
        this.isMarked = isMarked;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    public void setTotalStudents(int totalStudents) {
        this.totalStudents = totalStudents;
    }

    public int getPresentStudents() {
        return presentStudents;
    }

    public void setPresentStudents(int presentStudents) {
        this.presentStudents = presentStudents;
    }

    /**
     * Same field as getIsMarked, under a second name.
     */
    public int getMarked() {
        return isMarked;
    }

    public void setMarked(int marked) {
        isMarked = marked;
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The strings may be null: writeString accepts null and readString gives it back as null, so a
     * locally built Timing with no subject or faculty names still round-trips.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(batchId);
        dest.writeInt(isActive);
        dest.writeInt(subjectId);
        dest.writeInt(classId);
        dest.writeString(subjectName);
        dest.writeInt(facultyId);
        dest.writeString(facultyName);
        dest.writeString(facultyImageUrl);
        dest.writeInt(day);
        dest.writeInt(totalStudents);
        dest.writeInt(presentStudents);
        dest.writeInt(isMarked);
        dest.writeString(start);
        dest.writeString(end);
        dest.writeInt(canTakeAttendance);
    }
}
