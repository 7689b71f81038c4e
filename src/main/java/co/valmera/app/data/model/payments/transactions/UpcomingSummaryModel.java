/*
 * Parses the upcoming fees summary. The amount due sits in a nested UpcomingSummary, which is read
 * from the data key.
 */
package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The upcoming fees summary of a tutor: the amount due.
 */
public class UpcomingSummaryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private UpcomingSummary upcomingSummary;

    public UpcomingSummary getUpcomingSummary() {
        return upcomingSummary;
    }

    /** The total due. */
    public static class UpcomingSummary {

        /**
         * A primitive double, so a missing amount reads as 0.0 and cannot be told apart from
         * nothing due.
         */
        @SerializedName("amount")
        @Expose
        private double amount;

        public double getAmount() {
            return amount;
        }
    }
}
