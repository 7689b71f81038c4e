/*
 * Wraps the enquiry activities response: the "data" object maps to the inner EnquiryActivityModel,
 * which holds the activity list and a batchData string. None of these fields has a declared
 * default, so any part missing from the JSON reads back as null.
 */
package co.valmera.app.data.model.enquiry;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryListActivityModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private EnquiryActivityModel enquiryActivityModel;

    public EnquiryActivityModel getEnquiryActivityModel() {
        return enquiryActivityModel;
    }

    public class EnquiryActivityModel {

        @SerializedName("enquiryActivities")
        @Expose
        public ArrayList<EnquiryActivity> enquiryActivities;

        @SerializedName("batchData")
        @Expose
        public String batchData;

        /**
         * Returns the list exactly as parsed; it is not copied or checked for null.
         */
        public ArrayList<EnquiryActivity> getEnquiryActivities() {
            return enquiryActivities;
        }

        public String getBatchData() {
            return batchData;
        }
    }
}
