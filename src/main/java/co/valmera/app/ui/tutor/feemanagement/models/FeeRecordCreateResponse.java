/*
 * Gson maps the answer to saving a fee record: the top-level "data" object becomes
 * FeeRecordCreateData, and its "feeRecordDetails" object becomes a FeeRecordDetailsModel.
 */
package co.valmera.app.ui.tutor.feemanagement.models;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of creating or updating a fee record; may carry the record's details.
 */
public class FeeRecordCreateResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private FeeRecordCreateData data;

    /**
     * This is null when the answer has no "data" key, so callers must check it before asking for
     * the details.
     */
    public FeeRecordCreateData getData() {
        return data;
    }

    /** The created record. */
    public static class FeeRecordCreateData {

        @SerializedName("feeRecordDetails")
        @Expose
        private FeeRecordDetailsModel feeRecordDetails;

        public FeeRecordDetailsModel getFeeRecordDetails() {
            return feeRecordDetails;
        }
    }
}
