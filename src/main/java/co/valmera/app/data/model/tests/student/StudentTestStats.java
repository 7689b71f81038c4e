/*
 * Holds one student's result statistics for a test as Gson binds them from JSON: each field takes
 * the value of the key named in its @SerializedName, and the getters and setters only read and
 * write those fields. The boxed Double and Float fields stay null when a key is absent, while the
 * int fields fall back to 0. Callers must therefore null-check the marks, but they cannot tell a
 * missing rank or flag from a real 0. The section breakdown is a list of TestSections held by
 * reference.
 */
package co.valmera.app.data.model.tests.student;

import co.valmera.app.data.model.tests.TestSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentTestStats {

    @SerializedName("avgGrade")
    @Expose
    private String avgGrade;
    /**
     * Average and maximum marks are boxed Double, so an absent value stays null rather than 0.0;
     * the explicit null initializers only repeat that default.
     */
    @SerializedName("avgMarks")
    @Expose
    private Double avgMarks = null;
    @SerializedName("avgTimeTaken")
    @Expose
    private String avgTimeTaken;
    @SerializedName("maxMarks")
    @Expose
    private Double maxMarks = null;

    @SerializedName("maxScoredMarks")
    @Expose
    private Double maxScoredMarks = null;

    /**
     * Primitive, so a response without "rank" leaves it at 0.
     */
    @SerializedName("rank")
    @Expose
    private int rank;

    /**
     * Float rather than Double, unlike the other mark fields; any arithmetic mixing them widens to
     * double.
     */
    @SerializedName("scoredMarks")
    @Expose
    private Float scoredMarks;

    /**
     * Bound to the JSON key "timeTaken". Because the Java name differs, renaming the field changes
     * nothing, but changing the annotation stops it being filled.
     */
    @SerializedName("timeTaken")
    @Expose
    private String studentTimeTaken;

    /**
     * Filled from "resultVisibilityTime" and kept as the raw string; any parsing into a time is
     * left to callers.
     */
    @SerializedName("resultVisibilityTime")
    @Expose
    private String resultTime;

    /**
     * Filled from the key "yourGrade", not from a key matching the field name.
     */
    @SerializedName("yourGrade")
    @Expose
    private String studentObtainedGrade;

    @SerializedName("solutionUrl")
    @Expose
    private String solutionUrl;

    /**
     * An int flag read exactly as sent; a missing key leaves 0.
     */
    @SerializedName("isSectionsEnabled")
    @Expose
    private int isSectionsEnabled;

    /**
     * Filled from "sections" and null when that key is missing. getSectionsList returns this same
     * list, so changes made through it alter the model.
     */
    @SerializedName("sections")
    @Expose
    private ArrayList<TestSections> sectionsList;

    public String getResultTime() {
        return resultTime;
    }

    public void setResultTime(String resultTime) {
        this.resultTime = resultTime;
    }


    /**
     * @return The rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * @param rank The rank
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * @return The avgMarks
     */
    public Double getAvgMarks() {
        return avgMarks;
    }

    /**
     * @param avgMarks The avgMarks
     */
    public void setAvgMarks(Double avgMarks) {
        this.avgMarks = avgMarks;
    }

    /**
     * @return The maxMarks
     */
    public Double getMaxMarks() {
        return maxMarks;
    }

    /**
     * @param maxMarks The maxMarks
     */
    public void setMaxMarks(Double maxMarks) {
        this.maxMarks = maxMarks;
    }

    /**
     * @return The maxScoredMarks
     */
    public Double getMaxScoredMarks() {
        return maxScoredMarks;
    }

    /**
     * @param maxScoredMarks The maxScoredMarks
     */
    public void setMaxScoredMarks(Double maxScoredMarks) {
        this.maxScoredMarks = maxScoredMarks;
    }

    /**
     * @return The scoredMarks
     */
    public Float getScoredMarks() {
        return scoredMarks;
    }

    /**
     * @param scoredMarks The scoredMarks
     */
    public void setScoredMarks(Float scoredMarks) {
        this.scoredMarks = scoredMarks;
    }

    /**
     * @return The avgTimeTaken
     */
    public String getAvgTimeTaken() {
        return avgTimeTaken;
    }

    /**
     * @param timeTaken The avgTimeTaken
     */
    public void setAvgTimeTaken(String timeTaken) {
        this.avgTimeTaken = timeTaken;
    }


    /**
     * @return The avg grade
     */

    public String getAvgGrade() {
        return avgGrade;
    }

    public void setAvgGrade(String avgGrade) {
        this.avgGrade = avgGrade;
    }

    /**
     * @return student time taken;
     */

    public String getStudentTimeTaken() {
        return studentTimeTaken;
    }

    public void setStudentTimeTaken(String studentTimeTaken) {
        this.studentTimeTaken = studentTimeTaken;
    }

    /**
     * @return student grade;
     */

    public String getStudentObtainedGrade() {
        return studentObtainedGrade;
    }

    public void setStudentObtainedGrade(String studentObtainedGrade) {
        this.studentObtainedGrade = studentObtainedGrade;
    }


    public String getSolutionUrl() {
        return solutionUrl;
    }

    public void setSolutionUrl(String solutionUrl) {
        this.solutionUrl = solutionUrl;
    }

    public int getIsSectionsEnabled() {
        return isSectionsEnabled;
    }

    public void setIsSectionsEnabled(int isSectionsEnabled) {
        this.isSectionsEnabled = isSectionsEnabled;
    }

    public ArrayList<TestSections> getSectionsList() {
        return sectionsList;
    }

    public void setSectionsList(ArrayList<TestSections> sections) {
        this.sectionsList = sections;
    }

}
