/*
 * Holds the counters and balances shown on a tutor's dashboard, each field bound by Gson from the
 * JSON key in its @SerializedName and exposed through plain getters and setters. The counts are
 * primitive int, so a key missing from the response reads as 0 rather than null. The coin totals
 * and the live video credit arrive as strings, while the projected coin figure is a double, so
 * code comparing them must convert one side first.
 */
package co.valmera.app.data.model.tutordashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TutorDashboard {

    /**
     * The fields from batches through tests are plain counts. None is checked against another, so
     * for example signedUpStudents is not kept below students.
     */
    @SerializedName("batches")
    @Expose
    private int batches;
    @SerializedName("students")
    @Expose
    private int students;
    @SerializedName("signedUpStudents")
    @Expose
    private int signedUpStudents;
    @SerializedName("classes")
    @Expose
    private int classes;
    @SerializedName("attendances")
    @Expose
    private int attendances;
    @SerializedName("tests")
    @Expose
    private int tests;
    /**
     * sms is an int while totalSMS below is a long, so comparing or subtracting them widens sms to
     * long.
     */
    @SerializedName("sms")
    @Expose
    private int sms;
    /**
     * The field name differs in case from the key "totalSms"; Gson matches the annotation, not the
     * field name.
     */
    @SerializedName("totalSms")
    @Expose
    private long totalSMS;

    @SerializedName("media")
    @Expose
    private int media;

    /**
     * Kept as the server's string, so arithmetic needs parsing, and an absent key gives null
     * rather than 0.
     */
    @SerializedName("totalCoins")
    @Expose
    private String totalCoins;

    @SerializedName("lastMonthCoins")
    @Expose
    private String lastMonthCoins;

    /**
     * Primitive double; a missing key reads as 0.0.
     */
    @SerializedName("projectedCoins")
    @Expose
    private double projectedCoins;

    /**
     * An int value with no range check; a missing key gives 0.
     */
    @SerializedName("projectedTrend")
    @Expose
    private int projectedTrend;

    /**
     * A String like the coin fields, and null when the key is absent.
     */
    @SerializedName("liveVideoCreditLeft")
    @Expose
    private String liveVideoCreditLeft;

    /**
     * An int flag rather than a boolean, so callers test the number; a missing key means 0.
     */
    @SerializedName("isLiveClassEnabled")
    @Expose
    private int isLiveClassEnabled;

    /**
     * @return The batches
     */
    public int getBatches() {
        return batches;
    }

    /**
     * @param batches The batches
     */
    public void setBatches(int batches) {
        this.batches = batches;
    }

    /**
     * @return The students
     */
    public int getStudents() {
        return students;
    }

    /**
     * @param students The students
     */
    public void setStudents(int students) {
        this.students = students;
    }

    /**
     * @return The signedUpStudents
     */
    public int getSignedUpStudents() {
        return signedUpStudents;
    }

    /**
     * @param signedUpStudents The signedUpStudents
     */
    public void setSignedUpStudents(int signedUpStudents) {
        this.signedUpStudents = signedUpStudents;
    }

    /**
     * @return The classes
     */
    public int getClasses() {
        return classes;
    }

    /**
     * @param classes The classes
     */
    public void setClasses(int classes) {
        this.classes = classes;
    }

    /**
     * @return The attendances
     */
    public int getAttendances() {
        return attendances;
    }

    /**
     * @param attendances The attendances
     */
    public void setAttendances(int attendances) {
        this.attendances = attendances;
    }

    /**
     * @return The tests
     */
    public int getTests() {
        return tests;
    }

    /**
     * @param tests The tests
     */
    public void setTests(int tests) {
        this.tests = tests;
    }

    /**
     * @return The sms
     */
    public int getSms() {
        return sms;
    }

    /**
     * @param sms The sms
     */
    public void setSms(int sms) {
        this.sms = sms;
    }

    /**
     * @return The totalSMS
     */
    public long getTotalSMS() {
        return totalSMS;
    }

    /**
     * @param totalSMS The totalSMS
     */
    public void setTotalSMS(long totalSMS) {
        this.totalSMS = totalSMS;
    }

    public int getMedia() {
        return media;
    }

    public void setMedia(int media) {
        this.media = media;
    }

    /**
     * @return The totalCoins
     */
    public String getTotalCoins() {
        return totalCoins;
    }

    /**
     * @param totalCoins The totalCoins
     */
    public void setTotalCoins(String totalCoins) {
        this.totalCoins = totalCoins;
    }

    /**
     * @return The lastMonthCoins
     */
    public String getLastMonthCoins() {
        return lastMonthCoins;
    }

    /**
     * @param lastMonthCoins The lastMonthCoins
     */
    public void setLastMonthCoins(String lastMonthCoins) {
        this.lastMonthCoins = lastMonthCoins;
    }

    public double getProjectedCoins() {
        return projectedCoins;
    }

    public void setProjectedCoins(double projectedCoins) {
        this.projectedCoins = projectedCoins;
    }

    public int getProjectedTrend() {
        return projectedTrend;
    }

    public void setLiveVideoCreditLeft(String liveVideoCreditLeft) {
        this.liveVideoCreditLeft = liveVideoCreditLeft;
    }

    public String getLiveVideoCreditLeft() {
        return liveVideoCreditLeft;
    }

    public void setIsLiveClassEnabled(int isLiveClassEnabled) {
        this.isLiveClassEnabled = isLiveClassEnabled;
    }

    public int getIsLiveClassEnabled() {
        return isLiveClassEnabled;
    }

    public void setProjectedTrend(int projectedTrend) {
        this.projectedTrend = projectedTrend;
    }

}
