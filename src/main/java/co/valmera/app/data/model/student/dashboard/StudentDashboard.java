/*
 * Dashboard payload for a student, read from the "data" object of StudentDashboardModel. It holds
 * a test total, a credits value and a list of BatchBaseModel batches.
 */
package co.valmera.app.data.model.student.dashboard;

import co.valmera.app.data.model.base.BatchBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentDashboard {

    @Expose
    @SerializedName("totalTests")
    private int totalTests;

    /**
     * Kept as a String rather than a number, so the text arrives exactly as sent. Any numeric
     * conversion is left to the caller.
     */
    @Expose
    @SerializedName("totalCredits")
    private String totalCredits;

    @Expose
    @SerializedName("batchList")
    private ArrayList<BatchBaseModel> batchList;

    public StudentDashboard() {
    }

    public int getTotalTests() {
        return totalTests;
    }

    public void setTotalTests(int totalTests) {
        this.totalTests = totalTests;
    }

    public String getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(String totalCredits) {
        this.totalCredits = totalCredits;
    }

    public ArrayList<BatchBaseModel> getBatchList() {
        return batchList;
    }

    public void setBatchList(ArrayList<BatchBaseModel> batchList) {
        this.batchList = batchList;
    }
}
