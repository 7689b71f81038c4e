/*
 * Wraps a server response whose "data" array becomes a list of EnquiryActivity objects, inheriting
 * the common response fields from BaseResponseModel.
 */
package co.valmera.app.data.model.enquiry;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryActivityListModel extends BaseResponseModel {
    @Expose
    @SerializedName("data")
    private ArrayList<EnquiryActivity> enquiryActivities;

    public ArrayList<EnquiryActivity> getEnquiryActivities() {
        return enquiryActivities;
    }

    public void setEnquiryActivities(ArrayList<EnquiryActivity> enquiryActivities) {
        this.enquiryActivities = enquiryActivities;
    }
}
