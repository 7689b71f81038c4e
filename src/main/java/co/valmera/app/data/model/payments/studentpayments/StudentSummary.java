/*
 * Holds a student's fee totals as three doubles read from the JSON keys unpaid, paid and total,
 * with plain getters and setters; nothing here computes or checks that paid plus unpaid equals the
 * total.
 */
package co.valmera.app.data.model.payments.studentpayments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentSummary {
    /**
     * The class has only the implicit no-arg constructor, so a key missing from the JSON leaves
     * its field at 0.0.
     */
    @Expose
    @SerializedName("unpaid")
    private double totalUnpaid;
    @Expose
    @SerializedName("paid")
    private double totalPaid;
    @Expose
    @SerializedName("total")
    private double totalFees;


    public double getTotalUnpaid() {
        return totalUnpaid;
    }

    public void setTotalUnpaid(double totalUnpaid) {
        this.totalUnpaid = totalUnpaid;
    }

    public double getTotalPaid() {
        return totalPaid;
    }

    public void setTotalPaid(double totalPaid) {
        this.totalPaid = totalPaid;
    }

    public double getTotalFees() {
        return totalFees;
    }

    public void setTotalFees(double totalFees) {
        this.totalFees = totalFees;
    }
}
