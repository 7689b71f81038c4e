/*
 * Describes one assigned test as received from the server and as passed between Android
 * components. Gson fills the annotated fields, with alternate keys for the author name; a few
 * fields such as the selected student name, batch id and selection lists are set only on the
 * client. writeToParcel and the Parcel constructor move a fixed subset in the same order, and
 * getTestDateType lazily turns the testCategory text into a TestDateType ordinal, cached in
 * testDateType.
 */
package co.valmera.app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import co.valmera.app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TestBaseModel extends BaseResponseModel implements Parcelable, Cloneable {

    /**
     * Rebuilds instances through the protected Parcel constructor, as the Parcelable contract
     * requires.
     */
    public static final Creator<TestBaseModel> CREATOR = new Creator<TestBaseModel>() {
        @Override
        public TestBaseModel createFromParcel(Parcel in) {
            return new TestBaseModel(in);
        }

        @Override
        public TestBaseModel[] newArray(int size) {
            return new TestBaseModel[size];
        }
    };

    /**
     * Each constant pairs with the category text matched by getTestDateType; the ordinal (OnGoing
     * 0, UpComing 1, Completed 2) is the number stored in testDateType.
     */
    public enum TestDateType {
        OnGoing("Ongoing"), UpComing("Upcoming"), Completed("Completed");

        /**
         * Display text compared case-insensitively against testCategory; it differs from the
         * enum's built-in name(), which returns "OnGoing" rather than "Ongoing".
         */
        final String name;

        TestDateType(String name) {
            this.name = name;
        }
    }

    /**
     * Test id from "batchTestId"; it is the first value in the parcel stream.
     */
    @SerializedName("batchTestId")
    @Expose
    private int batchTestId;

    @SerializedName("testName")
    @Expose
    private String testName;

    @SerializedName("chapterId")
    @Expose
    private int chapterId;

    @SerializedName("chapterName")
    @Expose
    private String chapterName;

    @SerializedName("subjectId")
    @Expose
    private int subjectId;

    @SerializedName("subjectName")
    @Expose
    private String subjectName;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("batchName")
    @Expose
    private String batchName;

    /**
     * Times and duration are kept as the server's strings; nothing in this class parses or checks
     * them.
     */
    @SerializedName("startTime")
    @Expose
    private String startTime;

    /**
     * Capitalised field name; getEndTime and setEndTime are its accessors.
     */
    @SerializedName("endTime")
    @Expose
    private String EndTime;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("testType")
    @Expose
    private int testType;

    @SerializedName("onlineTestType")
    @Expose
    private int onlineTestType;

    /**
     * Filled from the "assignedById" key despite the userId name.
     */
    @SerializedName("assignedById")
    @Expose
    private int userId;

    /**
     * Gson accepts either "assignedByName" or "createdByName"; if both appear, the last one read
     * wins.
     */
    @SerializedName(value = "assignedByName", alternate = {"createdByName"})
    @Expose
    private String tutorName;

    @SerializedName("sendSMS")
    @Expose
    private boolean sendSMS;

    /**
     * Starts at -1 so that a response without "isAttempted" leaves -1 instead of 0, since the
     * no-arg constructor lets Gson keep field initialisers.
     */
    @SerializedName("isAttempted")
    @Expose
    private int isAttempted = -1;

    /**
     * Long counter defaulting to 0; it is parcelled as a long.
     */
    @SerializedName("numberOfAttempts")
    @Expose
    private long numberOfAttempts = 0;

    /**
     * Defaults to 1 when "isResultVisible" is absent, by the same initialiser rule.
     */
    @SerializedName("isResultVisible")
    @Expose
    private int resultCheck = 1;

    @SerializedName("resultVisibilityTime")
    @Expose
    private String resultTime;

    @SerializedName("isResultViaSms")
    @Expose
    private int resultSMS;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("solutionUrl")
    @Expose
    private String solutionUrl;

    /**
     * Category text that getTestDateType matches against the TestDateType names; because it is
     * parcelled, testDateType can be rebuilt after unparcelling.
     */
    @SerializedName("testCategory")
    @Expose
    private String testCategory;

    /**
     * -1 means not derived yet, and getTestDateType fills it from testCategory; a copy rebuilt
     * from a parcel starts at -1 again and re-derives it on first use.
     */
    private int testDateType = -1;

    /**
     * Client-side values with no JSON key; they are still parcelled, and isAllSelected starts at
     * 1.
     */
    private String firstSelectedStudentName;
    private int batchId;
    private int isAllSelected = 1;

    /**
     * Nested model from "attemptDeeplink"; it is not parcelled, so it is null on a copy read from
     * a parcel.
     */
    @SerializedName("attemptDeeplink")
    @Expose
    private DeeplinkModel attemptDeeplink;

    /**
     * Id lists start empty and are neither parcelled nor copied by clone, so a clone shares the
     * same list objects with its source.
     */
    ArrayList<Integer> selectedIds = new ArrayList<>();

    ArrayList<Integer> unselectedIds = new ArrayList<>();

    public TestBaseModel() {
    }

    /**
     * The read order must match writeToParcel exactly. attemptDeeplink and testDateType are not
     * read here.
     */
    protected TestBaseModel(Parcel in) {
        // Reads no superclass state: the stream starts directly with batchTestId.
        batchTestId = in.readInt();
        testName = in.readString();
        chapterId = in.readInt();
        chapterName = in.readString();
        subjectId = in.readInt();
        subjectName = in.readString();
        batchCode = in.readString();
        batchName = in.readString();
        startTime = in.readString();
        EndTime = in.readString();
        duration = in.readString();
        testType = in.readInt();
        onlineTestType = in.readInt();
        userId = in.readInt();
        tutorName = in.readString();
        // One byte per boolean: any non-zero value reads as true.
        sendSMS = in.readByte() != 0;
        isAttempted = in.readInt();
        // Eight bytes, paired with writeLong for the long attempt count.
        numberOfAttempts = in.readLong();
        resultCheck = in.readInt();
        resultTime = in.readString();
        resultSMS = in.readInt();
        courseName = in.readString();
        solutionUrl = in.readString();
        firstSelectedStudentName = in.readString();
        batchId = in.readInt();
        isAllSelected = in.readInt();
        testCategory = in.readString();
    }

    /**
     * Only the fields listed here survive a parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only this class's fields; nothing from BaseResponseModel goes into the parcel.
        dest.writeInt(batchTestId);
        dest.writeString(testName);
        dest.writeInt(chapterId);
        dest.writeString(chapterName);
        dest.writeInt(subjectId);
        dest.writeString(subjectName);
        dest.writeString(batchCode);
        dest.writeString(batchName);
        dest.writeString(startTime);
        dest.writeString(EndTime);
        dest.writeString(duration);
        dest.writeInt(testType);
        dest.writeInt(onlineTestType);
        dest.writeInt(userId);
        dest.writeString(tutorName);
        // true is written as 1 and false as 0, matching the readByte() != 0 test.
        dest.writeByte((byte) (sendSMS ? 1 : 0));
        dest.writeInt(isAttempted);
        dest.writeLong(numberOfAttempts);
        dest.writeInt(resultCheck);
        dest.writeString(resultTime);
        dest.writeInt(resultSMS);
        dest.writeString(courseName);
        dest.writeString(solutionUrl);
        dest.writeString(firstSelectedStudentName);
        dest.writeInt(batchId);
        dest.writeInt(isAllSelected);
        // Last field written; any new field must be added at the same position here and in the
        // Parcel constructor.
        dest.writeString(testCategory);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public DeeplinkModel getAttemptDeeplink() {
        return attemptDeeplink;
    }

    public void setAttemptDeeplink(DeeplinkModel attemptDeeplink) {
        this.attemptDeeplink = attemptDeeplink;
    }

    public String getSolutionUrl() {
        return solutionUrl;
    }

    public void setSolutionUrl(String solutionUrl) {
        this.solutionUrl = solutionUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getResultCheck() {
        return resultCheck;
    }

    public void setResultCheck(int resultCheck) {
        this.resultCheck = resultCheck;
    }

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }

    public long getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public void setNumberOfAttempts(long numberOfAttempts) {
        this.numberOfAttempts = numberOfAttempts;
    }

    public int getIsAttempted() {
        return isAttempted;
    }

    public void setIsAttempted(int isAttempted) {
        this.isAttempted = isAttempted;
    }

    public String getFirstSelectedStudentName() {
        return firstSelectedStudentName;
    }

    public void setFirstSelectedStudentName(String firstSelectedStudentName) {
        this.firstSelectedStudentName = firstSelectedStudentName;
    }

    public int getResultSMS() {
        return resultSMS;
    }

    public void setResultSMS(int resultSMS) {
        this.resultSMS = resultSMS;
    }

    public int getBatchId() {
        return batchId;
    }

    public void setBatchId(int batchId) {
        this.batchId = batchId;
    }

    public boolean getSendSMS() {
        return sendSMS;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public int getTestDateType() {
        // Derived once and cached. Example: testCategory "upcoming" matches "Upcoming" ignoring
        // case, so testDateType becomes 1 and later calls skip the checks; a category matching
        // none of the three leaves -1, so every later call repeats the comparisons.
        if (testDateType == -1) {
            // Throws NullPointerException when testCategory is null.
            if (testCategory.equalsIgnoreCase(TestDateType.OnGoing.name)) {
                setTestDateType(TestDateType.OnGoing.ordinal());
            } else if (testCategory.equalsIgnoreCase(TestDateType.UpComing.name)) {
                setTestDateType(TestDateType.UpComing.ordinal());
            } else if (testCategory.equalsIgnoreCase(TestDateType.Completed.name)) {
                setTestDateType(TestDateType.Completed.ordinal());
            }
        }

        return testDateType;
    }

    /**
     * Private so the cached value can only come from getTestDateType.
     */
    private void setTestDateType(int testDateType) {
        this.testDateType = testDateType;
    }

    public int getBatchTestId() {
        return batchTestId;
    }

    public void setBatchTestId(int batchTestId) {
        this.batchTestId = batchTestId;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public int getOnlineTestType() {
        return onlineTestType;
    }

    public void setOnlineTestType(int onlineTestType) {
        this.onlineTestType = onlineTestType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    /**
     * Returns the same value as getSendSMS.
     */
    public boolean isSendSMS() {
        return sendSMS;
    }

    public int getIsAllSelected() {
        return isAllSelected;
    }

    public void setIsAllSelected(int isAllSelected) {
        this.isAllSelected = isAllSelected;
    }

    /**
     * Returns the live list, so changes made through it alter this model; setSelectedIds replaces
     * the reference.
     */
    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(ArrayList<Integer> selectedIds) {
        this.selectedIds = selectedIds;
    }

    public ArrayList<Integer> getUnselectedIds() {
        return unselectedIds;
    }

    public void setUnselectedIds(ArrayList<Integer> unselectedIds) {
        this.unselectedIds = unselectedIds;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: scalar and String fields are copied, while attemptDeeplink and both id
        // lists are shared with the original.
        return super.clone();
    }

    public String getTestCategory() {
        return testCategory;
    }

    public void setTestCategory(String testCategory) {
        this.testCategory = testCategory;
    }

    @Override
    public String toString() {
        // Prints the raw testDateType field, so it shows -1 until getTestDateType has run.
        return "TestBaseModel{" +
                "batchTestId=" + batchTestId +
                ", testCategory='" + testCategory + '\'' +
                ", testName='" + testName + '\'' +
                ", batchCode='" + batchCode + '\'' +
                ", batchName='" + batchName + '\'' +
                ", startTime='" + startTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", testType=" + testType +
                ", onlineTestType=" + onlineTestType +
                ", numberOfAttempts=" + numberOfAttempts +
                ", testDateType=" + testDateType +
                '}';
    }
}
