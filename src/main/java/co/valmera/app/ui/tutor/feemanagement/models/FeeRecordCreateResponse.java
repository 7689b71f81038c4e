package co.valmera.app.ui.tutor.feemanagement.models;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to creating or updating a fee record; "data.feeRecordDetails" is sent only when the
 * server has something to report about the records it made.
 */
public class FeeRecordCreateResponse extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("feeRecordDetails")
        private FeeRecordDetailsModel feeRecordDetails;

        public FeeRecordDetailsModel getFeeRecordDetails() {
            return feeRecordDetails;
        }
    }
}
