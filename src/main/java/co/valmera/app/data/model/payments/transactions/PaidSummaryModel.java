/*
 * Reads a breakdown of paid amounts from the data key of a response extending BaseResponseModel,
 * holding card, cash and a third total in the inner PaidSummary class.
 */
package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaidSummaryModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private PaidSummary paidSummary;

    public PaidSummary getPaidSummary() {
        return paidSummary;
    }

    public void setPaidSummary(PaidSummary paidSummary) {
        this.paidSummary = paidSummary;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing PaidSummaryModel; all three
     * amounts are doubles that default to 0.0.
     */
    public class PaidSummary {

        @Expose
        @SerializedName("card")
        private double cardAmount;

        @Expose
        @SerializedName("cash")
        private double cashAmount;

        /**
         * Named totalAmount in Java but read from the JSON key outstanding, so getTotalAmount
         * returns the outstanding value.
         */
        @Expose
        @SerializedName("outstanding")
        private double totalAmount;

        public double getCardAmount() {
            return cardAmount;
        }

        public void setCardAmount(double cardAmount) {
            this.cardAmount = cardAmount;
        }

        public double getCashAmount() {
            return cashAmount;
        }

        public void setCashAmount(double cashAmount) {
            this.cashAmount = cashAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

    }
}
