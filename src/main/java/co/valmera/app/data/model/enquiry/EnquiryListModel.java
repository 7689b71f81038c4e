/*
 * Wraps one page of enquiries: the "data" object holds the enquiry list and a total count. Both
 * the data object and its list are given empty starting values in their declarations.
 */
package co.valmera.app.data.model.enquiry;

import co.valmera.app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EnquiryListModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private EnquiryModel enquiryModel = new EnquiryModel();

    public EnquiryModel getEnquiryModel() {
        return enquiryModel;
    }

    public class EnquiryModel {

        @SerializedName("enquiries")
        @Expose
        ArrayList<Enquiry> enquiries = new ArrayList<>();

        /**
         * The total comes from its own JSON key and is never computed from enquiries.size().
         */
        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        public ArrayList<Enquiry> getEnquiries() {
            return enquiries;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
