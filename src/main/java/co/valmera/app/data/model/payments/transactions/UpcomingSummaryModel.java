package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Total still to be paid for the upcoming instalments that match the filters, under "data".
 */
public class UpcomingSummaryModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private UpcomingSummary upcomingSummary;

    public UpcomingSummary getUpcomingSummary() {
        return upcomingSummary;
    }

    public static class UpcomingSummary {
        @Expose
        @SerializedName("amount")
        private double amount;

        public double getAmount() {
            return amount;
        }
    }
}
