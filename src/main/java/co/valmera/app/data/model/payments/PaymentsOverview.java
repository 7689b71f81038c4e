/*
 * Gson-bound payment summary that holds totals for all time and for the current month, both as
 * PaymentsType, together with the list of month labels the response sends.
 */
package co.valmera.app.data.model.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentsOverview {
    @Expose
    @SerializedName("allTime")
    private PaymentsType allTime;

    @Expose
    @SerializedName("currentMonth")
    private PaymentsType currentMonth;

    /**
     * The JSON key is "months" while the field is paymentMonths; the annotation, not the field
     * name, decides the mapping.
     */
    @Expose
    @SerializedName("months")
    private ArrayList<String> paymentMonths;

    public PaymentsType getAllTime() {
        return allTime;
    }

    public void setAllTime(PaymentsType allTime) {
        this.allTime = allTime;
    }

    public PaymentsType getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(PaymentsType currentMonth) {
        this.currentMonth = currentMonth;
    }

    public ArrayList<String> getPaymentMonths() {
        return paymentMonths;
    }

    public void setPaymentMonths(ArrayList<String> paymentMonths) {
        this.paymentMonths = paymentMonths;
    }
}
