/*
 * Wraps the list of FeeTransaction objects read from the JSON key data on top of
 * BaseResponseModel's shared response fields; the list is null, not empty, when the key is absent.
 */
package co.valmera.app.data.model.payments.transactions;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTransactionModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private ArrayList<FeeTransaction> transactionList;

    public ArrayList<FeeTransaction> getTransactionList() {
        return transactionList;
    }

    public void setTransactionList(ArrayList<FeeTransaction> transactionList) {
        this.transactionList = transactionList;
    }
}
