/*
 * Parses the unpaid fees summary. The amount outstanding sits in a nested UnpaidSummary, which is
 * read from the data key.
 */
package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The unpaid fees summary of a tutor: the amount outstanding.
 */
public class UnpaidSummaryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private UnpaidSummary unpaidSummary;

    public UnpaidSummary getUnpaidSummary() {
        return unpaidSummary;
    }

    /** The total unpaid. */
    public static class UnpaidSummary {

        /**
         * A primitive double, so a missing amount reads as 0.0 and cannot be told apart from
         * nothing unpaid.
         */
        @SerializedName("amount")
        @Expose
        private double amount;

        public double getAmount() {
            return amount;
        }
    }
}
