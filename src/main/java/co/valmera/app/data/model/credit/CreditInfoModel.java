package co.valmera.app.data.model.credit;

import co.valmera.app.data.model.base.BaseResponseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The tutor's credit summary.
 */
public class CreditInfoModel extends BaseResponseModel {

}
