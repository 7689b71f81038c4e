/*
 * Wraps a PaymentsOverview as the "data" payload of a response that otherwise carries the fields
 * of BaseResponseModel; Gson fills it and the getter hands the nested overview to callers.
 */
package co.valmera.app.data.model.payments;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentsOverviewModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private PaymentsOverview paymentsOverview;

    public PaymentsOverview getPaymentsOverview() {
        return paymentsOverview;
    }

    public void setPaymentsOverview(PaymentsOverview paymentsOverview) {
        this.paymentsOverview = paymentsOverview;
    }
}
