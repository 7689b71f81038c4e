/*
 * Groups what is shown about one student: parents as UserBaseModel entries, an Attendance, a list
 * of TestPerformance and a Payments summary, each bound by Gson from the key of the same name. The
 * getters hand back the stored objects and lists themselves, so edits made through them change
 * this instance.
 */
package co.valmera.app.data.model.tutorStudentdetails;

import co.valmera.app.data.model.base.UserBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentDetails {

    /**
     * Any of these four fields is null when its key is absent from the response, so callers should
     * check before using them.
     */
    @SerializedName("parents")
    @Expose
    private ArrayList<UserBaseModel> parents;
    @SerializedName("attendance")
    @Expose
    private Attendance attendance;
    /**
     * Holds one TestPerformance per entry of the "testPerformance" array, in array order.
     */
    @SerializedName("testPerformance")
    @Expose
    private ArrayList<TestPerformance> testPerformance;
    @SerializedName("payments")
    @Expose
    private Payments payments;

    /**
     * @return The parents
     */
    public ArrayList<UserBaseModel> getParents() {
        return parents;
    }

    /**
     * @param parents The parents
     */
    public void setParents(ArrayList<UserBaseModel> parents) {
        this.parents = parents;
    }

    /**
     * @return The attendance
     */
    public Attendance getAttendance() {
        return attendance;
    }

    /**
     * @param attendance The attendance
     */
    public void setAttendance(Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * @return The testPerformance
     */
    public ArrayList<TestPerformance> getTestPerformance() {
        return testPerformance;
    }

    /**
     * @param testPerformance The testPerformance
     */
    public void setTestPerformance(ArrayList<TestPerformance> testPerformance) {
        this.testPerformance = testPerformance;
    }

    /**
     * @return The payments
     */
    public Payments getPayments() {
        return payments;
    }

    /**
     * @param payments The payments
     */
    public void setPayments(Payments payments) {
        this.payments = payments;
    }

}
