package co.valmera.app.data.model.payments;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tutor's bank account, as payments/accounts gives it.
 */
public class TutorBankDetailsModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private TutorBankDetails tutorBankDetails;

    public TutorBankDetails getTutorBankDetails() {
        return tutorBankDetails;
    }

    /** The account details. */
    public static class TutorBankDetails {
    }
}
