/*
 * Carries a batch's ten per-area permission values exactly as the server sends them, as raw ints.
 * Gson fills the fields from matching JSON keys. Parceling writes and reads all ten ints in one
 * fixed order. The nested PERMISSIONS enum gives each of the ten permissions a constant whose
 * string equals that field's JSON key. Code can therefore name a permission in the same text form
 * the server uses.
 */
package co.valmera.app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchCoownerSettings implements Parcelable {

    /**
     * Each permission field stores the server's int as is, with no range check. A key missing from
     * the JSON leaves the Java default of 0.
     */
    @Expose
    @SerializedName("feePermission")
    private int feePermission;

    @Expose
    @SerializedName("attendancePermission")
    private int attendancePermission;

    @Expose
    @SerializedName("announcementPermission")
    private int announcementPermission;

    @Expose
    @SerializedName("testPermission")
    private int testPermission;

    @Expose
    @SerializedName("batchEditPermission")
    private int batchEditPermission;

    @Expose
    @SerializedName("studentManagementPermission")
    private int studentManagementPermission;

    @Expose
    @SerializedName("resourceManagementPermission")
    private int resourceManagementPermission;

    @Expose
    @SerializedName("homeworkManagementPermission")
    private int homeworkManagementPermission;

    @Expose
    @SerializedName("studyMaterialPermission")
    private int studyMaterialPermission;

    @Expose
    @SerializedName("liveClassesManagementPermission")
    private int liveClassesManagementPermission;

    /**
     * Reads the ten ints in exactly the order writeToParcel writes them. If only one side is
     * reordered, every later value lands in the wrong field. For example, swapping the first two
     * reads would put the attendance value into feePermission. The Parcel must be positioned at
     * this object's data when the constructor is called.
     */
    protected BatchCoownerSettings(Parcel in) {
        feePermission = in.readInt();
        attendancePermission = in.readInt();
        announcementPermission = in.readInt();
        testPermission = in.readInt();
        batchEditPermission = in.readInt();
        studentManagementPermission = in.readInt();
        resourceManagementPermission = in.readInt();
        homeworkManagementPermission = in.readInt();
        studyMaterialPermission = in.readInt();
        liveClassesManagementPermission = in.readInt();
    }


    /**
     * Writes one int per permission with no presence flags. The object always occupies exactly ten
     * ints in the parcel, and the constructor depends on that.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(feePermission);
        dest.writeInt(attendancePermission);
        dest.writeInt(announcementPermission);
        dest.writeInt(testPermission);
        dest.writeInt(batchEditPermission);
        dest.writeInt(studentManagementPermission);
        dest.writeInt(resourceManagementPermission);
        dest.writeInt(homeworkManagementPermission);
        dest.writeInt(studyMaterialPermission);
        dest.writeInt(liveClassesManagementPermission);
    }

    /**
     * Returns 0 because the parcel carries only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this public static CREATOR field. For example, when
     * BatchList reads its settings back with readValue, the object is rebuilt here.
     */
    public static final Creator<BatchCoownerSettings> CREATOR = new Creator<BatchCoownerSettings>() {
        @Override
        public BatchCoownerSettings createFromParcel(Parcel in) {
            return new BatchCoownerSettings(in);
        }

        @Override
        public BatchCoownerSettings[] newArray(int size) {
            // newArray lets the Parcel machinery allocate typed arrays when it reads arrays of
            // this type.
            return new BatchCoownerSettings[size];
        }
    };

    /**
     * Each getter and setter passes the raw int through unchanged. Nothing checks or normalizes
     * the value.
     */
    public int getFeePermission() {
        return feePermission;
    }

    public void setFeePermission(int feePermission) {
        this.feePermission = feePermission;
    }

    public int getAttendancePermission() {
        return attendancePermission;
    }

    public void setAttendancePermission(int attendancePermission) {
        this.attendancePermission = attendancePermission;
    }

    public int getAnnouncementPermission() {
        return announcementPermission;
    }

    public void setAnnouncementPermission(int announcementPermission) {
        this.announcementPermission = announcementPermission;
    }

    public int getTestPermission() {
        return testPermission;
    }

    public void setTestPermission(int testPermission) {
        this.testPermission = testPermission;
    }

    public int getBatchEditPermission() {
        return batchEditPermission;
    }

    public void setBatchEditPermission(int batchEditPermission) {
        this.batchEditPermission = batchEditPermission;
    }

    public int getStudentManagementPermission() {
        return studentManagementPermission;
    }

    public void setStudentManagementPermission(int studentManagementPermission) {
        this.studentManagementPermission = studentManagementPermission;
    }

    public int getResourceManagementPermission() {
        return resourceManagementPermission;
    }

    public void setResourceManagementPermission(int resourceManagementPermission) {
        this.resourceManagementPermission = resourceManagementPermission;
    }

    public int getHomeworkManagementPermission() {
        return homeworkManagementPermission;
    }

    public void setHomeworkManagementPermission(int homeworkManagementPermission) {
        this.homeworkManagementPermission = homeworkManagementPermission;
    }

    public int getStudyMaterialPermission() {
        return studyMaterialPermission;
    }

    public void setStudyMaterialPermission(int studyMaterialPermission) {
        this.studyMaterialPermission = studyMaterialPermission;
    }

    public int getLiveClassesManagementPermission() {
        return liveClassesManagementPermission;
    }

    public void setLiveClassesManagementPermission(int liveClassesManagementPermission) {
        this.liveClassesManagementPermission = liveClassesManagementPermission;
    }

    /**
     * There are ten constants, one for each permission field. Each constant's string equals the
     * field's SerializedName key, so a permission can be named in the same text as the JSON key.
     */
    public enum PERMISSIONS {
        FEE("feePermission"),
        ATTENDANCE("attendancePermission"),
        ANNOUNCEMENT("announcementPermission"),
        TEST("testPermission"),
        BATCH_EDIT("batchEditPermission"),
        STUDENT_MANAGEMENT("studentManagementPermission"),
        RESOURCE_MANAGEMENT("resourceManagementPermission"),
        HOMEWORK_MANAGEMENT("homeworkManagementPermission"),
        STUDY_MATERIAL_MANAGEMENT("studyMaterialPermission"),
        LIVE_CLASS_MANAGEMENT("liveClassesManagementPermission");

        /**
         * Set once in the constructor and never changed afterwards.
         */
        private final String value;

        PERMISSIONS(String value) {
            this.value = value;
        }

        /**
         * Returns the JSON key string. For example, FEE.getValue() gives "feePermission" and
         * LIVE_CLASS_MANAGEMENT.getValue() gives "liveClassesManagementPermission".
         */
        public String getValue() {
            return this.value;
        }
    }

}
