/*
 * Wraps a response whose "data" JSON member is one FeeStructure record, alongside whatever
 * BaseResponseModel carries; it only holds that object.
 */
package co.valmera.app.data.model.payments.structure;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeStructurePostModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private FeeStructure feeStructure;

    public FeeStructure getFeeStructure() {
        return feeStructure;
    }

    public void setFeeStructure(FeeStructure feeStructure) {
        this.feeStructure = feeStructure;
    }

}
