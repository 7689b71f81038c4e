package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Total still to be paid for the unpaid instalments that match the filters, under "data".
 */
public class UnpaidSummaryModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private UnpaidSummary unpaidSummary;

    public UnpaidSummary getUnpaidSummary() {
        return unpaidSummary;
    }

    public static class UnpaidSummary {
        @Expose
        @SerializedName("amount")
        private double amount;

        public double getAmount() {
            return amount;
        }
    }
}
