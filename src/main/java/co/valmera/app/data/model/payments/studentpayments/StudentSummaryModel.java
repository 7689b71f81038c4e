/*
 * Wraps a StudentSummary, read from the JSON key data, on top of the shared response fields of
 * BaseResponseModel; the summary stays null when the response has no data object.
 */
package co.valmera.app.data.model.payments.studentpayments;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentSummaryModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private StudentSummary studentPaymentSummary;

    public StudentSummary getStudentPaymentSummary() {
        return studentPaymentSummary;
    }

    public void setStudentPaymentSummary(StudentSummary studentPaymentSummary) {
        this.studentPaymentSummary = studentPaymentSummary;
    }
}
