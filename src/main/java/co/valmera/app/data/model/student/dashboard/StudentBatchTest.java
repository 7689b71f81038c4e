/*
 * Holds one test row for a student's dashboard as Gson reads it. Names, times and marks stay
 * strings as the server sends them, while the two type codes are ints.
 */
package co.valmera.app.data.model.student.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test of the student in a batch, with the marks scored.
 */
public class StudentBatchTest {

    @SerializedName("testName")
    @Expose
    private String testName;

    public String getTestName() {
        return testName;
    }

    /**
     * Zero when the field is missing, since Gson leaves an absent int at its default.
     */
    @SerializedName("testType")
    @Expose
    private int testType;

    public int getTestType() {
        return testType;
    }

    @SerializedName("onlineTestType")
    @Expose
    private int onlineTestType;

    public int getOnlineTestType() {
        return onlineTestType;
    }

    @SerializedName("tutorName")
    @Expose
    private String tutorName;

    public String getTutorName() {
        return tutorName;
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

    /**
     * Marks are kept as strings, so any arithmetic on them needs parsing by the caller first.
     */
    @SerializedName("maxMarks")
    @Expose
    private String maxMarks;

    public String getMaxMarks() {
        return maxMarks;
    }

    @SerializedName("scoredMarks")
    @Expose
    private String scoredMarks;

    public String getScoredMarks() {
        return scoredMarks;
    }
}
