/*
 * Wraps a response whose "data" array becomes a list of enquiry history entries, with the other
 * response fields inherited from BaseResponseModel. The setter returns this for chaining.
 */
package co.valmera.app.data.model.enquiry;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryHistoryList extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<EnquiryHistory> enquiryHistoryList;

    public ArrayList<EnquiryHistory> getEnquiryHistoryList() {
        return enquiryHistoryList;
    }

    public EnquiryHistoryList setEnquiryHistoryList(ArrayList<EnquiryHistory> enquiryHistoryList) {
        this.enquiryHistoryList = enquiryHistoryList;
        return this;
    }
}
