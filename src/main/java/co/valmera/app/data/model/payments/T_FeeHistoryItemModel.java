/*
 * Response wrapper whose "data" array Gson turns into a list of T_FeeHistoryItem entries,
 * alongside the fields inherited from BaseResponseModel; the list is null when the key is absent.
 */
package co.valmera.app.data.model.payments;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class T_FeeHistoryItemModel extends BaseResponseModel {

    @Expose
    @SerializedName("data")
    private ArrayList<T_FeeHistoryItem> feeHistoryItems;

    public ArrayList<T_FeeHistoryItem> getFeeHistoryItems() {
        return feeHistoryItems;
    }

    public void setFeeHistoryItems(ArrayList<T_FeeHistoryItem> feeHistoryItems) {
        this.feeHistoryItems = feeHistoryItems;
    }

}
